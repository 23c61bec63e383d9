/*
 * Checks that a Theme built from Gson-parsed AppData survives Java serialization unchanged,
 * including nested advertisement data. It also checks that the refreshable section types are
 * exactly seven named types.
 */
package cz.syrerio.app.service.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import cz.syrerio.app.service.model.appdata.AppData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ModelsTest {

	@Test
	public void themeFromAppDataReadsBackEqual() throws Exception {
		// In this partial JSON, absent fields keep their defaults, while the nested object and
		// arrays exercise Advertisement and list parsing.
		AppData appData = new Gson().fromJson("{\"menuType\":1,\"name\":\"Shop\",\"headerColor\":\"#336699\","
				+ "\"advertisement\":{\"id\":3},\"banners\":[{\"id\":4}],\"loginUrls\":[\"https://example.com\"]}", AppData.class);
		Theme theme = new Theme(appData);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(theme);
		}
		Theme read = (Theme) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Equality relies on Theme's equals; the banner id check confirms that the nested list was
		// read back with its contents.
		assertEquals(theme, read);
		assertEquals(4, read.getBanners().get(0).getId());
	}

	@Test
	public void refreshableSectionsAreTheSevenRefreshableTypes() {
		assertEquals(new HashSet<>(Arrays.asList("page", "articles", "gallery", "rss", "link", "form", "favorites")),
				new HashSet<>(SectionType.REFRESHABLE_SECTIONS));
		// Set comparison ignores order and duplicates, so this size check also proves the list
		// holds no repeats.
		assertEquals(7, SectionType.REFRESHABLE_SECTIONS.size());
	}

}
