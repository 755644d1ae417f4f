/*
 * Drives retailer jobs from end to end. A recharge lowers the balance and shows in the transaction
 * list, search filters by number or date, complaints are registered and listed, and bad input gets
 * its own toast. Each test starts from the seeded accounts, because the server is rebuilt before
 * every test.
 */
package com.veldavia.rechargeunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeJobsTest extends JobTestBase {

	/**
	 * Opens menu row 0, 1 or 2 (mobile, DTH or postpaid recharge), fills in the number and amount,
	 * and returns the reply toast.
	 */
	static String recharge(MainScreen main, int row, String number, String amount) {
		Recharge_Company screen = openRow(main, row, Recharge_Company.class);
		type(screen, R.id.etNumber, number);
		type(screen, R.id.etAmount, amount);
		return clickForToast(screen, R.id.btnSubmit);
	}

	@Test
	public void rechargeLowersBalanceAndIsListed() {
		MainScreen main = login(RETAILER, "shop&123");
		Recharge_Company dth = openRow(main, 1, Recharge_Company.class);
		assertEquals("DTH Recharge", text(dth, R.id.tvTitle));
		// Only position 1 is checked: it must be Dish TV.
		assertEquals("Dish TV", ((Spinner) dth.findViewById(R.id.spCompany)).getItemAtPosition(1));
		((Spinner) dth.findViewById(R.id.spCompany)).setSelection(1);
		type(dth, R.id.etNumber, "3012345678");
		type(dth, R.id.etAmount, "350");
		String reply = clickForToast(dth, R.id.btnSubmit);
		// The unescaped dot matches any character, and the ID must be one or more digits.
		assertTrue(reply, reply.matches("Recharge successful. Transaction ID: \\d+"));
		// The retailer starts at 2000.00, so 2000.00 minus 350 leaves 1650.00. balance logs in
		// again, so main stays on its own menu.
		assertEquals("1650.00", balance(RETAILER, "shop&123"));

		String list = rows(openRow(main, 4, Recharge_Transaction.class), R.id.listView1);
		// Stripping the non-digits from the reply leaves the transaction ID; a reply ending in
		// "ID: 1001" gives 1001. The row must start with the company, that ID and the number.
		assertTrue(list, list.startsWith("Dish TV " + reply.replaceAll("\\D", "") + " 3012345678"));
		// LocalDate.now() prints as yyyy-MM-dd, which matches the start of the row's date text.
		assertTrue(list, list.contains("350.00 DTH Recharge SUCCESS " + LocalDate.now()));
	}

	@Test
	public void searchFindsRechargesByNumberOrDate() {
		MainScreen main = login(RETAILER, "shop&123");
		recharge(main, 0, "9876500001", "10");
		recharge(main, 2, "9876500002", "20");

		Search_transaction search = openRow(main, 6, Search_transaction.class);
		type(search, R.id.etNumber, "9876500001");
		click(search, R.id.btnSearch);
		String list = rows(next(search, Recharge_Transaction.class), R.id.listView1);
		// Only the searched number's recharge is listed.
		assertTrue(list, list.contains("9876500001") && !list.contains("9876500002"));

		type(search, R.id.etNumber, "");
		// The number is cleared so that only the date filters, and both of today's recharges
		// match.
		type(search, R.id.etDate, LocalDate.now().toString());
		click(search, R.id.btnSearch);
		// split drops the trailing empty string after the last newline, so two rows count as 2.
		assertEquals(2, rows(next(search, Recharge_Transaction.class), R.id.listView1).split("\n").length);
	}

	@Test
	public void complaintIsListed() {
		MainScreen main = login(RETAILER, "shop&123");
		// The complaint is filed against the ID of this recharge.
		String txnId = recharge(main, 0, "9876500001", "10").replaceAll("\\D", "");
		Complain complain = openRow(main, 8, Complain.class);
		type(complain, R.id.etTxnId, txnId);
		type(complain, R.id.etMessage, "not credited");
		// Uses startsWith because the reply goes on with the new complaint ID.
		assertTrue(clickForToast(complain, R.id.btnSubmit).startsWith("Complaint registered."));

		String list = rows(openRow(main, 9, Complain_list.class), R.id.listView1);
		assertTrue(list, list.contains("not credited") && list.contains("9876500001") && list.contains("PENDING"));
	}

	@Test
	public void rechargeFormsRefuseBadInput() {
		MainScreen main = login(RETAILER, "shop&123");
		assertEquals("Please provide Number.", recharge(main, 0, "", "10"));
		assertEquals("Please provide Amount.", recharge(main, 0, "9876500001", ""));
		// This amount is 0.01 above the 2000.00 starting balance.
		assertEquals("Insufficient balance.", recharge(main, 0, "9876500001", "2000.01"));

		Complain complain = openRow(main, 8, Complain.class);
		assertEquals("Please provide Transaction ID.", clickForToast(complain, R.id.btnSubmit));
		type(complain, R.id.etTxnId, "1");
		assertEquals("Please provide Message.", clickForToast(complain, R.id.btnSubmit));
		type(complain, R.id.etMessage, "late");
		// ID 1 matches no recharge of this account.
		assertEquals("Transaction not found.", clickForToast(complain, R.id.btnSubmit));

		Search_transaction search = openRow(main, 6, Search_transaction.class);
		assertEquals("Please provide Number or Date.", clickForToast(search, R.id.btnSearch));
		// nothing recharged yet: the list screen says so and closes
		ShadowToast.reset();
		Recharge_Transaction empty = openRow(main, 4, Recharge_Transaction.class);
		assertEquals("No data found from web!!!", await(ShadowToast::getTextOfLatestToast));
		// The list screen finishes itself after showing the toast.
		assertTrue(empty.isFinishing());
	}
}
