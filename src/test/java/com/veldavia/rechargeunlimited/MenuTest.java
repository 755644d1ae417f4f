/*
 * Checks MainScreen's menu for both the retailer and the distributor account and that each row
 * starts its own screen, then checks Login's refusals, the remembered credentials and logout.
 * assertMenu taps the rows one by one on the same MainScreen and reads each started intent without
 * building that screen, so nothing leaves the menu between taps.
 */
package com.veldavia.rechargeunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends JobTestBase {

	// each account type's rows, each opening its screen through MainScreen's own handler
	@Test
	public void menuRowsOpenTheirScreensPerAccountType() {
		// Fourteen retailer rows in this order. The three recharge rows share Recharge_Company and
		// differ only in the type extra.
		assertMenu(login(RETAILER, "shop&123"), "Mobile Recharge", Recharge_Company.class, "DTH Recharge", Recharge_Company.class,
				"Postpaid Recharge", Recharge_Company.class, "Money Transfer", Dmr.class, "Recharge Transaction", Recharge_Transaction.class,
				"DMR Transaction", Dmr_Transaction.class, "Search Transaction", Search_transaction.class, "Current Balance", Current_Balance.class,
				"Complain", Complain.class, "Complain List", Complain_list.class, "Change Pin", Change_pin.class,
				"Change Password", Change_password.class, "Reports", Reports.class, "Logout", Login.class);
		// Nine distributor rows. Logout is row 8, which logoutBlanksCredentials opens.
		assertMenu(login(DISTRIBUTOR, "dist&123"), "Current Balance", Current_Balance.class, "Add Balance", Add_Balance.class,
				"Revert Balance", Revert_Balance.class, "Change Pin", Change_pin.class, "Change Password", Change_password.class,
				"Reports", Reports.class, "Add Agent", Add_retailer.class, "Retailer List", UserList.class, "Logout", Login.class);
	}

	/**
	 * rows alternates labels and expected Activity classes, so its length has to be even.
	 */
	private void assertMenu(MainScreen main, Object... rows) {
		ListView list = (ListView) main.findViewById(R.id.listView1);
		assertEquals(rows.length / 2, list.getAdapter().getCount());
		for (int i = 0; i < rows.length / 2; i++) {
			assertEquals(rows[2 * i], ((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvName)).getText().toString());
			tapRow(main, R.id.listView1, i);
			// Taking the intent consumes it, so the next pass reads only the intent from its own
			// tap.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) rows[2 * i + 1]).getName(), started.getComponent().getClassName());
			if (rows[2 * i + 1] == Recharge_Company.class)
				assertEquals(rows[2 * i], started.getStringExtra("type"));
		}
	}

	// empty fields and a wrong password refused; the right one opens MainScreen and is remembered
	@Test
	public void loginRefusesThenRemembersCredentials() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// The username is checked before the password, and a wrong password gives a toast and
		// starts nothing.
		assertEquals("Please provide username.", clickForToast(login, R.id.btnLogin));
		type(login, R.id.etUsername, RETAILER);
		assertEquals("Please provide password.", clickForToast(login, R.id.btnLogin));
		type(login, R.id.etPassword, "wrong");
		assertEquals("Username or Password is incorrect.", clickForToast(login, R.id.btnLogin));
		assertTrue(shadowOf(login).getNextStartedActivity() == null);

		login(RETAILER, "shop&123");
		// A new Login built after a good login comes up filled with the saved name and password.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(RETAILER, text(again, R.id.etUsername));
		assertEquals("shop&123", text(again, R.id.etPassword));
	}

	// logout blanks the remembered credentials and goes back to Login
	@Test
	public void logoutBlanksCredentials() {
		MainScreen main = login(DISTRIBUTOR, "dist&123");
		Login login = openRow(main, 8, Login.class);
		assertEquals("", text(login, R.id.etUsername));
		assertEquals("", text(login, R.id.etPassword));
		// The saved name is set to an empty string rather than removed, so the null default does
		// not show through.
		assertEquals("", main.getSharedPreferences("login", 0).getString("username", null));
		// a menu that Android opens again after logout, with no user name, shows no rows
		assertEquals(0, Robolectric.buildActivity(MainScreen.class).setup().get().lv.getCount());
	}
}
