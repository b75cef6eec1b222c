package com.peldelia.tp.core.bizservice;

import com.peldelia.tp.core.api.BizContext;

import java.math.BigDecimal;
import java.util.concurrent.CountDownLatch;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The bizlets of the sample business package (EOS_HOME/bizlogic/sample), loaded from the class
 * path as the method states load them.
 */
public class SampleBizlet {

	/** The running total plus price times quantity of the current item; a negative quantity is refused. */
	public static BigDecimal add(Document doc, BizContext param) {
		Element item = (Element) param.getParaObjectAt(0);
		BigDecimal total = (BigDecimal) param.getParaObjectAt(1);
		BigDecimal qty = new BigDecimal(item.getElementsByTagName("qty").item(0).getTextContent());
		if (qty.signum() < 0) {
			throw new IllegalArgumentException("negative quantity " + qty);
		}
		BigDecimal price = new BigDecimal(item.getElementsByTagName("price").item(0).getTextContent());
		return total.add(price.multiply(qty));
	}

	/** The last net amount computed, for a caller that does not get the output back. */
	static volatile BigDecimal lastNet;

	/** Set by a test that needs the process to stay running: net waits until it is counted down. */
	public static volatile CountDownLatch hold;

	/** The total times the rate. */
	public static BigDecimal net(Document doc, BizContext param) throws InterruptedException {
		if (hold != null) {
			hold.await();
		}
		lastNet = ((BigDecimal) param.getParaObjectAt(0)).multiply((BigDecimal) param.getParaObjectAt(1));
		return lastNet;
	}
}
