/*
 * Walks the money transfer screens end to end: finding or registering a sender, adding a
 * beneficiary confirmed by OTP, sending IMPS and NEFT transfers, and the refusals and replies for
 * bad input or a failing server. The helpers chain the screens in the order the app needs: search,
 * register, search again, dashboard, beneficiary form, then the OTP dialog. Each helper returns
 * the next screen or dialog. OTPs are read back from the captured console text, taking the last
 * one printed, so a resend shows up as one more match.
 */
package com.veldavia.rechargeunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class DmrJobsTest extends JobTestBase {

	static final String SENDER = "9811111111";

	/** The last OTP that the stand-in sent in place of an SMS. */
	String lastOtp() {
		// Scans the whole console text and keeps the last six-digit match, so after a resend it
		// gives the newest OTP; it returns null when none was printed.
		Matcher m = Pattern.compile("OTP (\\d{6})").matcher(console.toString());
		String otp = null;
		while (m.find())
			otp = m.group(1);
		return otp;
	}

	/**
	 * Types the mobile, clicks search and returns whatever dialog the search opened.
	 */
	static Dialog search(Dmr dmr, String mobile) {
		type(dmr, R.id.etSenderMobile, mobile);
		click(dmr, R.id.btnSearch);
		return dialog();
	}

	/** An unknown sender: Dmr's error leads to registration, after which Dmr finds the sender. */
	static Dmr_Dashboard registerAndOpenSender(MainScreen main) {
		Dmr dmr = openRow(main, 3, Dmr.class);
		Dialog notFound = search(dmr, SENDER);
		// An unregistered number answers "Sender Not Found", and OK on that dialog leads to
		// registration with the mobile carried over.
		assertEquals("Sender Not Found", text(notFound, R.id.tvSubTitle));
		click(notFound, R.id.btnOK);
		Dmr_senderRegistration reg = next(dmr, Dmr_senderRegistration.class);
		assertEquals(SENDER, text(reg, R.id.etSenderMobile));
		type(reg, R.id.etSenderName, "Asha Devi");
		type(reg, R.id.etPincode, "110001");
		click(reg, R.id.btnSubmit);
		Dialog registered = dialog();
		assertEquals("Success", text(registered, R.id.tvTitle));
		click(registered, R.id.btnOK);

		// After registration Dmr opens again, and the same search now finds the sender's name.
		dmr = next(reg, Dmr.class);
		Dialog found = search(dmr, SENDER);
		assertEquals("Asha Devi", text(found, R.id.tvSenderNameValue));
		click(found, R.id.btnOK);
		return next(dmr, Dmr_Dashboard.class);
	}

	static Dmr_beneRegistration fillBene(Dmr_Dashboard dash, String bank, String account) {
		click(dash, R.id.btnAddBene);
		Dmr_beneRegistration reg = next(dash, Dmr_beneRegistration.class);
		AutoCompleteTextView banks = (AutoCompleteTextView) reg.findViewById(R.id.autoCompleteTextView);
		banks.setText(bank);
		// Suggestion filtering in an AutoCompleteTextView runs off the main thread, so this waits
		// for exactly one match before showing and picking it, which fills the IFSC.
		await(() -> banks.getAdapter().getCount() == 1);
		banks.showDropDown();
		// Idling the main looper lets the drop-down appear before a row is selected.
		shadowOf(Looper.getMainLooper()).idle();
		banks.setListSelection(0);
		banks.performCompletion();
		type(reg, R.id.etAccountNo, account);
		type(reg, R.id.etConfAccountNo, account);
		return reg;
	}

	/** Adds the stand-in bank's Axis account as a beneficiary and gives the dashboard shown after. */
	Dmr_Dashboard addBeneficiary(Dmr_Dashboard dash) {
		Dmr_beneRegistration reg = fillBene(dash, "Axis Bank", "912010012345678");
		// The order is verify name, submit, type the OTP, then OK on the result dialog.
		click(reg, R.id.btnVerifyName);
		assertTrue(text(dialog(), R.id.tvSubTitle).endsWith("Beneficiary Name : Ravi Kumar"));
		click(dialog(), R.id.btnOK);
		click(reg, R.id.btnSubmit);
		Dialog otp = dialog();
		type(otp, R.id.etOtp, lastOtp());
		click(otp, R.id.btnOK);
		click(dialog(), R.id.btnOK);
		return next(reg, Dmr_Dashboard.class);
	}

	@Test
	public void unknownSenderIsRegisteredThenFound() {
		Dmr_Dashboard dash = registerAndOpenSender(login(RETAILER, "shop&123"));
		assertEquals("Asha Devi", text(dash, R.id.tvsenderName_value));
		assertEquals(SENDER, text(dash, R.id.tvsenderMobile_value));
	}

	// the bank fills its IFSC, verify fills the holder, a wrong OTP is refused and a resent one confirms
	@Test
	public void beneficiaryIsConfirmedByOtp() {
		Dmr_Dashboard dash = registerAndOpenSender(login(RETAILER, "shop&123"));
		Dmr_beneRegistration reg = fillBene(dash, "Axis Bank", "912010012345678");
		// Picking the bank alone fills its IFSC code.
		assertEquals("UTIB0000001", text(reg, R.id.etIFSC));
		click(reg, R.id.btnVerifyName);
		dialog();
		assertEquals("Ravi Kumar", text(reg, R.id.etBenficairyName));

		click(reg, R.id.btnSubmit);
		Dialog otp = dialog();
		// Picks a code sure to differ from the one sent: 000000, or 111111 when 000000 is the OTP.
		type(otp, R.id.etOtp, "000000".equals(lastOtp()) ? "111111" : "000000");
		click(otp, R.id.btnOK);
		assertEquals("Invalid OTP.", text(dialog(), R.id.tvSubTitle));

		click(reg, R.id.btnSubmit);
		Dialog second = dialog();
		// Counts OTP mentions before the resend, so the next assert proves exactly one more was
		// printed.
		int sent = console.toString().split("OTP ").length;
		click(second, R.id.btnResendOTP);
		Dialog resent = dialog();
		assertEquals(sent + 1, console.toString().split("OTP ").length);
		type(resent, R.id.etOtp, lastOtp());
		click(resent, R.id.btnOK);
		Dialog added = dialog();
		assertEquals("Beneficiary added.", text(added, R.id.tvSubTitle));
		click(added, R.id.btnOK);

		String list = rows(next(reg, Dmr_Dashboard.class), R.id.listview);
		// only the confirmed beneficiary, marked "1" as the bank knows the account
		assertTrue(list, list.matches("Ravi Kumar Axis Bank 912010012345678 UTIB0000001 \\d+ 1 \n"));
	}

	@Test
	public void impsTransferLowersBalanceAndLimit() {
		MainScreen main = login(RETAILER, "shop&123");
		Dmr_Dashboard dash = addBeneficiary(registerAndOpenSender(main));
		tapRow(dash, R.id.listview, 0);
		Dmr_Action action = next(dash, Dmr_Action.class);
		assertEquals("Ravi Kumar", text(action, R.id.tvRecipientName));
		click(action, R.id.btnIMPS);
		Dmr_do_transaction send = next(action, Dmr_do_transaction.class);
		type(send, R.id.etAmount, "1000");
		click(send, R.id.btnDoTxn);
		assertTrue(text(dialog(), R.id.tvSubTitle).startsWith("Transfer successful. Bank reference: "));

		// 2000.00 − 1000 = 1000.00 left for the retailer.
		assertEquals("1000.00", balance(RETAILER, "shop&123"));
		search(openRow(main, 3, Dmr.class), SENDER);
		// 24000.00 remains after 1000, so a new sender's monthly limit is 25000.00; the search
		// stores it in the "login" preferences.
		assertEquals("24000.00", main.getSharedPreferences("login", 0).getString("DMR_REMAININGLIMIT", null));
		click(dash, R.id.btnviewtxn);
		String list = rows(next(dash, Dmr_Transaction.class), R.id.listView1);
		assertTrue(list, list.startsWith("Ravi Kumar ") && list.contains("912010012345678 UTIB0000001 " + SENDER)
				&& list.contains(" 1000.00 ") && list.contains(" IMPS SUCCESS "));
	}

	@Test
	public void dmrFormsRefuseBadInput() throws IOException {
		MainScreen main = login(RETAILER, "shop&123");
		Dmr dmr = openRow(main, 3, Dmr.class);
		type(dmr, R.id.etSenderMobile, "981111111");
		// Nine digits are refused before any search.
		assertEquals("Please provide Valid Mobile Number.", clickForToast(dmr, R.id.btnSearch));
		click(search(dmr, SENDER), R.id.btnOK);
		Dmr_senderRegistration reg = next(dmr, Dmr_senderRegistration.class);
		// A five-digit pincode is refused the same way.
		type(reg, R.id.etPincode, "11001");
		assertEquals("Please provide Valid Pincode.", clickForToast(reg, R.id.btnSubmit));

		Dmr_Dashboard dash = addBeneficiary(registerAndOpenSender(main));
		Dmr_beneRegistration bene = fillBene(dash, "Abu Dhabi Commercial Bank", "12345678");
		// With this bank the IFSC is refused at verify, before any request; a typed IFSC then lets
		// the account check run.
		assertEquals("Invalid IFSC Code.", clickForToast(bene, R.id.btnVerifyName));
		type(bene, R.id.etIFSC, "UTIB0000001");
		type(bene, R.id.etConfAccountNo, "12345679");
		assertEquals("Confirma Account Number Not Match.", clickForToast(bene, R.id.btnVerifyName));
		type(bene, R.id.etConfAccountNo, "12345678");
		click(bene, R.id.btnVerifyName);
		assertEquals("Account not found.", text(dialog(), R.id.tvSubTitle));

		tapRow(dash, R.id.listview, 0);
		Dmr_Action action = next(dash, Dmr_Action.class);
		click(action, R.id.btnNeft);
		Dmr_do_transaction send = next(action, Dmr_do_transaction.class);
		type(send, R.id.etAmount, "0");
		click(send, R.id.btnDoTxn);
		// Zero is shown as an error on the amount field, not in a dialog.
		assertEquals("Please Enter Amount", ((EditText) send.findViewById(R.id.etAmount)).getError().toString());
		type(send, R.id.etAmount, "2001");
		click(send, R.id.btnDoTxn);
		// 2001 exceeds the retailer's 2000.00.
		assertEquals("Insufficient balance.", text(dialog(), R.id.tvSubTitle));

		Add_Balance add = openRow(login(DISTRIBUTOR, "dist&123"), 1, Add_Balance.class);
		// Adding 30000 lifts the retailer to 32000.00, so balance no longer blocks, and 25001 then
		// exceeds the sender's 25000.00 limit.
		AccountJobsTest.submit(add, RETAILER, "30000", "", "1234");
		type(send, R.id.etAmount, "25001");
		click(send, R.id.btnDoTxn);
		assertEquals("Sender's monthly limit exceeded.", text(dialog(), R.id.tvSubTitle));

		// a reply that is no result of the transfer is shown as it is, never as a done transfer
		for (String reply : new String[] { "<html>Service Unavailable</html>", "{\"status\":\"1\"}" }) {
			// A loopback server on a free port answers every path with the fixed reply and status
			// 200.
			HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			other.createContext("/", ex -> {
				// reply.length() equals the byte count here because both replies are ASCII.
				ex.sendResponseHeaders(200, reply.length());
				ex.getResponseBody().write(reply.getBytes());
				ex.close();
			});
			other.start();
			System.setProperty("server.url", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
			click(send, R.id.btnDoTxn);
			assertEquals(reply, text(dialog(), R.id.tvSubTitle));
			// Stopped before the next pass, so each reply gets its own server and port.
			other.stop(0);
		}
		// no reply: the transfer may have gone through, and the sender search shows no sender from before
		System.setProperty("server.url", "http://127.0.0.1:1/");
		assertEquals("No reply from the server. Please check DMR Transaction before sending again.", clickForToast(send, R.id.btnDoTxn));
		// The earlier Dmr screen's search now reaches the same unreachable server and gets the
		// network toast.
		assertEquals("No network found. Please check your network settings.", clickForToast(dmr, R.id.btnSearch));
	}
}
