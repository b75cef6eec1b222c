/*
 * Stand-in for the naming and messaging services of the application server that hosted the
 * program, which is not rebuilt. It is the JNDI initial context factory that jndi.properties and
 * eosconfig's context-initial-factory name: Jetty's JNDI root, where on first use an embedded
 * ActiveMQ broker (vm:// transport, not persistent, no JMX, its data in a temp folder) is started
 * and the JMS objects the code looks up are bound, with the process engine EJB homes
 * (ProcessEngine, ProcessEngineCMT) whose beans run the process in this JVM.
 */
package host;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.ProcessRunner;
import com.peldelia.tp.core.bizservice.ejb.ProcessEngine;
import com.peldelia.tp.core.bizservice.ejb.ProcessEngineCMT;
import com.peldelia.tp.core.bizservice.ejb.ProcessEngineCMTHome;
import com.peldelia.tp.core.bizservice.ejb.ProcessEngineHome;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.naming.Context;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.eclipse.jetty.jndi.InitialContextFactory;
import org.eclipse.jetty.jndi.NamingUtil;

public class HostContextFactory extends InitialContextFactory {

	private static BrokerService broker;

	public Context getInitialContext(Hashtable env) {
		Context ctx = super.getInitialContext(env);
		synchronized (HostContextFactory.class) {
			if (broker == null) {
				try {
					broker = new BrokerService();
					broker.setBrokerName("eos");
					broker.setPersistent(false);
					broker.setUseJmx(false);
					broker.setDataDirectoryFile(Files.createTempDirectory("eos-broker").toFile());
					broker.start();
					ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("vm://eos?create=false");
					NamingUtil.bind(ctx, "ConnectionFactory", factory);
					NamingUtil.bind(ctx, "jms/EOSAsynNotifierFactory", factory);
					NamingUtil.bind(ctx, "topic/EOSBizServiceJMSTopic", new ActiveMQTopic("EOSBizServiceJMSTopic"));
					NamingUtil.bind(ctx, "jms/EOSAsynNotifierQueue", new ActiveMQQueue("EOSAsynNotifierQueue"));
					NamingUtil.bind(ctx, "ProcessEngine", home(ProcessEngineHome.class, ProcessEngine.class, false));
					NamingUtil.bind(ctx, "ProcessEngineCMT", home(ProcessEngineCMTHome.class, ProcessEngineCMT.class, true));
				} catch (Exception e) {
					throw new IllegalStateException("host naming and messaging set-up failed", e);
				}
			}
		}
		return ctx;
	}

	/**
	 * A home whose create() gives a bean running runAutomatic(processName, packageName, unitId,
	 * requestId, bizDataXML, appID), the arguments in the order ProcessCaller passes them.
	 */
	private static Object home(Class homeClass, final Class beanClass, final boolean cmt) {
		final Object bean = Proxy.newProxyInstance(beanClass.getClassLoader(), new Class[] { beanClass }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] a) throws Exception {
				if (method.getDeclaringClass() == Object.class) {
					return method.invoke(this, a);
				}
				if (!method.getName().equals("runAutomatic")) {
					throw new UnsupportedOperationException(method.getName());
				}
				ProcessRunner runner = new ProcessRunner((String) a[0], (String) a[1], (String) a[2], (String) a[3], 2, (String) a[5]);
				if (cmt) {
					runner.setCallByCMT();
				}
				try {
					return XmlUtil.node2String(runner.implement(XmlUtil.parseString((String) a[4])));
				} catch (ProcessException e) {
					throw e;
				} catch (Exception e) {
					throw new ProcessException(e);
				}
			}
		});
		return Proxy.newProxyInstance(homeClass.getClassLoader(), new Class[] { homeClass }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] a) throws Exception {
				if (method.getDeclaringClass() == Object.class) {
					return method.invoke(this, a);
				}
				if (!method.getName().equals("create")) {
					throw new UnsupportedOperationException(method.getName());
				}
				return bean;
			}
		});
	}
}
