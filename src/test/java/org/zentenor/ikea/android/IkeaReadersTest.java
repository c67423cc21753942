/*
 * Runs the IKEA readers (store availability, product attributes, stores from a product page and
 * the stock printer) against a local stub server. The class starts one server with port 0, sets it
 * as the JVM's proxy and stops it after the last test. Each test checks fixed values that come
 * from the stub's catalogue.
 */
package org.zentenor.ikea.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ikea.stub.IkeaStubServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zentenor.ikea.android.beans.availability.AvailabilityBean;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.ProductInfoBean;
import org.zentenor.mobisolutions.librairies.utils.Utils;

/** The IKEA readers, against the IKEA stand-in */
public class IkeaReadersTest {

	static IkeaStubServer stub;

	@BeforeClass
	public static void start() throws IOException {
		// Started once for the whole class, so all tests share one server and its data.
		stub = new IkeaStubServer(0).useAsProxy();
	}

	@AfterClass
	public static void stop() {
		stub.stop();
	}

	/**
	 * Each call makes a new context with its own empty cookie store, so no cookie carries over
	 * from an earlier request.
	 */
	private HttpContext context() {
		HttpContext httpContext = new BasicHttpContext();
		httpContext.setAttribute(ClientContext.COOKIE_STORE, new BasicCookieStore());
		return httpContext;
	}

	@Test
	public void availabilityInEveryStoreOfTheCountry() {
		// The number is given without dots here; the attribute reader below takes both
		// "102.271.83" and "10227183".
		List<AvailabilityBean> list = new IkeaAvailabilityBO().getAvailabilityList("10227183", "ca", "fr");
		assertEquals(12, list.size());
		// Index 6 of the 12 stores is Montréal in the order the reader returns them.
		AvailabilityBean montreal = list.get(6);
		assertEquals("039 Montréal, Qc 25 12 03 HIGH", montreal.getStoreCode() + " " + montreal.getStoreName() + " " + montreal.getQte() + " "
				+ montreal.getBox() + " " + montreal.getShield() + " " + montreal.getProbability());
		assertEquals("3 MEDIUM", list.get(0).getQte() + " " + list.get(0).getProbability());
		// The second store shows "?" for both quantity and probability.
		assertEquals("? ?", list.get(1).getQte() + " " + list.get(1).getProbability());
	}

	@Test
	public void productAttributesOfTheFirstWebService() {
		ProductInfoBean info = new IkeaProductAttributs().run("ca", "fr", "102.271.83", null, context());
		assertEquals("BILLY Bibliothèque white 79.00", info.getName() + " " + info.getFacts() + " " + info.getColor() + " " + info.getNormalUnformatted());
		assertEquals(2, info.getImages_small().size());
		assertEquals("BILLY Bookcases", info.getSearch_series_name() + " " + info.getSearch_parent_name());
		// An unknown article number gives null, not an empty bean.
		assertNull(new IkeaProductAttributs().run("ca", "fr", "99999999", null, context()));

		List<CountryLangueBean> french = new IkeaListStoreByLangue().getList(Utils.getLangueDescription("fr"));
		// With the French list passed in, the US article comes back with French facts but keeps
		// the US price in USD.
		ProductInfoBean translated = new IkeaProductAttributs().run("us", "en", "10227183", french, context());
		assertEquals("Bibliothèque 69.00 USD", translated.getFacts() + " " + translated.getNormal());
	}

	@Test
	public void storesReadFromAProductPage() {
		CountryLangueBean caFr = new IkeaCountryLangueStores().getCountryLangueBean("ca", "fr");
		// The result is one quoted CSV line: country, language, description, then the stores as
		// code|name joined by ':'.
		assertEquals("\"ca\",\"fr\",\"Canada - Français\",\"039|Montréal, Qc:414|Boucherville, Qc:256|Etobicoke, On\"",
				new IkeaGetStore().getStoresDiff(caFr, new String[] { "99999999", "10227183" }));
		CountryLangueBean us = new IkeaCountryLangueStores().getCountryLangueBean("us", "en");
		// The US stores are cut to the first two, and for that list the call returns null.
		us.setsLocalStore(us.getsLocalStore().subList(0, 2));
		assertNull(new IkeaGetStore().getStoresDiff(us, new String[] { "10227183" }));
	}

	@Test
	public void stockMainPrintsTheStockOfItsArticle() {
		// System.out is swapped for a buffer and put back in finally, so a failing main does not
		// leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			IkeaProductStock.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		for (String line : Arrays.asList("Local Store:         156", "Stock Available:     40", "Box:         12", "Type:        BOX_SHELF"))
			assertTrue(line, printed.toString().contains(line));
	}
}
