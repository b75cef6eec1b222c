package com.peldelia.tp.manager.console.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.pfw.dataobject.TreeNode;
import com.peldelia.tp.manager.pfw.presentation.component.TreeCpt;

import java.util.ArrayList;

import org.junit.Test;

/** The description page of each part of the console tree shows that part under the name the tree gives it. */
public class LeftPageDescriptionsTest {

	@Test
	public void eachPartOfTheTreeLinksItsDescription() throws Exception {
		ArrayList parts = ((TreeCpt) new LeftPage().getComponent("consoleTree")).getTreeNode().getChilds();
		WebAppFixture browser = new WebAppFixture();
		int described = 0;
		for (int i = 0; i < parts.size(); i++) {
			TreeNode part = (TreeNode) parts.get(i);
			if (part.getUrl().endsWith("Description.jsp")) {
				String page = browser.get(part.getUrl());
				assertTrue(page, page.contains("<h3>" + part.getValue() + "</h3>"));
				described++;
			}
		}
		assertEquals(8, described);
	}
}
