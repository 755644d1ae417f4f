/*
 * Drives the account screens end to end: password and PIN changes, adding and reverting balance,
 * creating an agent and the retailer list's transfer dialog. Each test logs in through
 * JobTestBase's helpers, opens a screen by its row index, fills fields and reads back the toast or
 * dialog text. It then checks balances with balance() and ledger rows with rows(). The expected
 * texts are the server's replies, so they fix both the request parameters and the reply wording.
 */
package com.veldavia.rechargeunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;

public class AccountJobsTest extends JobTestBase {

	/**
	 * Fills all four fields that Add_Balance reads, so the same helper serves Revert_Balance; the
	 * returned toast is either a refusal() text or the server's reply.
	 */
	static String submit(Add_Balance screen, String userId, String amount, String remark, String txnPwd) {
		type(screen, R.id.etUserId, userId);
		type(screen, R.id.etAmount, amount);
		type(screen, R.id.etRemark, remark);
		type(screen, R.id.etTxnPwd, txnPwd);
		return clickForToast(screen, R.id.btnSubmit);
	}

	@Test
	public void changedPasswordIsTheOneThatLogsIn() {
		Change_password screen = openRow(login(RETAILER, "shop&123"), 11, Change_password.class);
		type(screen, R.id.etOldPwd, "shop&123");
		type(screen, R.id.etNewPwd, "fresh99");
		// A mismatched confirmation is refused first, and only then is the matching one submitted.
		type(screen, R.id.etConfPwd, "fresh98");
		assertEquals("New Password and Confirm Password do not match.", clickForToast(screen, R.id.btnSubmit));
		type(screen, R.id.etConfPwd, "fresh99");
		click(screen, R.id.btnSubmit);
		assertEquals("Password changed successfully.", clickForToast(dialog(), R.id.btnOK));
		// Getting MainScreen back from a login with the new password shows the change reached the
		// server.
		assertEquals(MainScreen.class, login(RETAILER, "fresh99").getClass());
	}

	// the new PIN is the transaction password that add balance asks for
	@Test
	public void changedPinIsTheTransactionPassword() {
		MainScreen main = login(DISTRIBUTOR, "dist&123");
		Change_pin pin = openRow(main, 3, Change_pin.class);
		type(pin, R.id.etOldPin, "1234");
		type(pin, R.id.etNewPin, "9999");
		type(pin, R.id.etConfPin, "9998");
		assertEquals("New Pin and Confirm Pin do not match.", clickForToast(pin, R.id.btnSubmit));
		type(pin, R.id.etConfPin, "9999");
		click(pin, R.id.btnSubmit);
		assertEquals("Pin changed successfully.", clickForToast(dialog(), R.id.btnOK));

		Add_Balance add = openRow(main, 1, Add_Balance.class);
		// After the change, the old PIN 1234 is refused as transaction password and 9999 passes.
		assertEquals("Invalid transaction password.", submit(add, RETAILER, "100", "", "1234"));
		assertTrue(submit(add, RETAILER, "100", "", "9999").startsWith("Balance added to " + RETAILER));
	}

	// the money leaves one balance, reaches the other and shows in both ledgers
	@Test
	public void addBalanceMovesMoneyAndWritesBothLedgers() {
		Add_Balance add = openRow(login(DISTRIBUTOR, "dist&123"), 1, Add_Balance.class);
		// The starting balances follow from these numbers: 49749.50 + 250.50 = 50000.00 for the
		// distributor and 2250.50 − 250.50 = 2000.00 for the retailer.
		assertEquals("Balance added to 109000000002: 250.50. Your balance: 49749.50", submit(add, RETAILER, "250.50", "float", "1234"));
		assertEquals("49749.50", balance(DISTRIBUTOR, "dist&123"));
		assertEquals("2250.50", balance(RETAILER, "shop&123"));

		// a revert after it: the newest line, a credit, is drawn in the recycled row of the debit
		MainScreen main = login(DISTRIBUTOR, "dist&123");
		// Reverting 50 lifts the distributor to 49749.50 + 50 = 49799.50, the figure the first
		// report row must show.
		submit(openRow(main, 2, Revert_Balance.class), RETAILER, "50", "back", "1234");
		String report = rows(openRow(main, 5, Reports.class), R.id.listView1);
		assertTrue(report, report.split("\n")[0].contains(" 49799.50 50.00  Revert Balance from 109000000002 (back) "));
		assertTrue(report, report.contains("49749.50") && report.contains("250.50") && report.contains("Add Balance to 109000000002 (float)"));
		report = rows(openRow(login(RETAILER, "shop&123"), 12, Reports.class), R.id.listView1);
		assertTrue(report, report.contains("2250.50") && report.contains("Add Balance from 309000000001 (float)"));
	}

	@Test
	public void revertBalanceMovesMoneyBack() {
		Add_Balance revert = openRow(login(DISTRIBUTOR, "dist&123"), 2, Revert_Balance.class);
		// 500 moves back: the retailer drops from 2000.00 to 1500.00 and the distributor rises
		// from 50000.00 to 50500.00, with "500" echoed as 500.00.
		assertEquals("Balance reverted from 109000000002: 500.00. Your balance: 50500.00", submit(revert, RETAILER, "500", "", "1234"));
		assertEquals("1500.00", balance(RETAILER, "shop&123"));
	}

	@Test
	public void balanceFormsRefuseBadInput() {
		MainScreen main = login(DISTRIBUTOR, "dist&123");
		Add_Balance add = openRow(main, 1, Add_Balance.class);
		// The two empty fields are caught by refusal() before any request; the next three answers
		// come from the server.
		assertEquals("Please provide User ID.", submit(add, "", "10", "", "1234"));
		assertEquals("Please provide Amount.", submit(add, RETAILER, "", "", "1234"));
		assertEquals("Retailer not found under you.", submit(add, "109999999999", "10", "", "1234"));
		assertEquals("Invalid amount.", submit(add, RETAILER, "-5", "", "1234"));
		// 2000.01 is 0.01 above the retailer's starting 2000.00.
		assertEquals("Insufficient balance.", submit(openRow(main, 2, Revert_Balance.class), RETAILER, "2000.01", "", "1234"));

		Add_retailer agent = openRow(main, 6, Add_retailer.class);
		type(agent, R.id.etBusinessName, "Shop");
		// Nine digits fail Add_retailer's ten-character check before any request.
		type(agent, R.id.etMobile, "912345678");
		type(agent, R.id.etPassword, "pw");
		assertEquals("Please provide Valid Mobile Number.", clickForToast(agent, R.id.btnSubmit));
		type(agent, R.id.etMobile, "9000000003");
		// Ten digits pass the local check, so this refusal is the server's.
		assertEquals("Mobile number already registered.", clickForToast(agent, R.id.btnSubmit));
	}

	// the new agent is listed under the distributor and can log in
	@Test
	public void addedAgentIsListedAndLogsIn() {
		MainScreen main = login(DISTRIBUTOR, "dist&123");
		Add_retailer agent = openRow(main, 6, Add_retailer.class);
		type(agent, R.id.etBusinessName, "New Shop");
		type(agent, R.id.etMobile, "9123456789");
		type(agent, R.id.etPassword, "pw1");
		// In this reply the new User ID is "10" followed by the mobile number.
		assertEquals("Agent added. User ID: 109123456789", clickForToast(agent, R.id.btnSubmit));

		// no email given, so its row, drawn in another retailer's recycled row, shows none
		String list = rows(openRow(main, 7, UserList.class), R.id.listview);
		// The row text carries the parser's "User ID : " prefix, a 0.00 balance and Active status
		// for the new agent.
		assertTrue(list, list.startsWith("New Shop User ID : 109123456789 9123456789  0.00 Active"));
		// Three rows now, with the new agent's row first.
		assertEquals(3, list.split("\n").length);
		login("109123456789", "pw1");
	}

	// tapping a retailer opens the transfer dialog, which adds balance to that retailer
	@Test
	public void retailerListTransfersFunds() {
		UserList list = openRow(login(DISTRIBUTOR, "dist&123"), 7, UserList.class);
		String rows = rows(list, R.id.listview);
		assertTrue(rows, rows.contains("Gupta Telecom") && rows.contains("Sharma Mobile Shop User ID : 109000000002"));

		// Row index 1 is the RETAILER's row, whose business name the dialog then shows.
		tapRow(list, R.id.listview, 1);
		Dialog transfer = dialog();
		assertEquals("Sharma Mobile Shop", text(transfer, R.id.tvSubTitle));
		type(transfer, R.id.etAmount, "300");
		type(transfer, R.id.etRemark, "stock up");
		type(transfer, R.id.etTxnPwd, "1234");
		click(transfer, R.id.btnOK);
		Dialog reply = dialog();
		// 50000.00 − 300 = 49700.00 for the distributor, and the retailer goes from 2000.00 to
		// 2300.00.
		assertEquals("Balance added to 109000000002: 300.00. Your balance: 49700.00", text(reply, R.id.tvSubTitle));
		click(reply, R.id.btnOK);
		next(list, MainScreen.class);
		assertEquals("2300.00", balance(RETAILER, "shop&123"));

		// a transfer that gets no reply says so, and not the reply to the one before
		tapRow(list, R.id.listview, 1);
		transfer = dialog();
		type(transfer, R.id.etAmount, "300");
		type(transfer, R.id.etTxnPwd, "1234");
		// getUrl reads this property on each call, so the next transfer is sent to port 1 of the
		// loopback and gets no reply.
		System.setProperty("server.url", "http://127.0.0.1:1/");
		click(transfer, R.id.btnOK);
		// The dialog's text here differs from Add_Balance's network toast.
		assertEquals("No reply from the server. Please check Reports before sending again.", text(dialog(), R.id.tvSubTitle));
	}
}
