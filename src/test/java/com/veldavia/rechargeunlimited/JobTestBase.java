/*
 * Base for tests that run each app screen under Robolectric against a RechargeServer that is
 * started on a free loopback port before every test and stopped after it. The helpers type into
 * and click views of an Activity or a Dialog. They then call await, which idles the main looper
 * and polls, to collect the Toast, the dialog or the next started Activity that the background
 * work produces. The screen helpers chain together: login builds Login and returns the MainScreen
 * it starts, openRow taps a menu row and returns the screen that opens, and rows reads every row a
 * list shows. While a test runs, System.out goes into console, and stopServer checks that text
 * afterwards.
 */
package com.veldavia.rechargeunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.RechargeServer;

/** Runs each job against a fresh backend stand-in, driving the screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

	/**
	 * These are account user names. balance picks the Current Balance row by the "10" prefix: row
	 * 7 on the retailer menu and row 0 on the distributor menu.
	 */
	static final String DISTRIBUTOR = "309000000001", RETAILER = "109000000002";

	/**
	 * RechargeServer.start builds new in-memory state on each call, so no balance or record
	 * carries over from one test to the next.
	 */
	HttpServer server;

	/** The stand-in's console: each request line, and the OTPs it sends in place of an SMS. */
	final ByteArrayOutputStream console = new ByteArrayOutputStream();
	/**
	 * Kept so that stopServer can put System.out back.
	 */
	PrintStream realOut;

	@Before
	public void startServer() throws Exception {
		realOut = System.out;
		// Redirected before the server starts, so the first request line already lands in console;
		// autoflush writes each println at once.
		System.setOut(new PrintStream(console, true));
		server = RechargeServer.start(0);
		// The URL ends with a slash, so a request path such as mobileapp/login can be appended
		// directly.
		System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Passwords go in the request body, so no request line that a server logs holds one. */
	@After
	public void stopServer() {
		// The server is stopped before System.out is restored, so any late line it prints still
		// goes to console.
		server.stop(0);
		System.setOut(realOut);
		// Runs after every test. The (?s) flag lets the dot cross line breaks, so matches tests
		// the whole multi-line console, which also serves as the failure message.
		assertFalse(console.toString(), console.toString().matches("(?s).*(pwd|password)=.*"));
	}

	/** Polls, letting the main looper run the AsyncTasks' results, until the supplier gives a value. */
	static <T> T await(Supplier<T> supplier) {
		// The deadline is ten seconds overall. Each pass idles the main looper, so posted results
		// run before the supplier is asked.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = supplier.get();
			// Null and Boolean.FALSE both mean not ready, so a Boolean supplier, such as the
			// adapter check in rows, works too.
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			try {
				// The short sleep gives background threads time to finish between polls.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
		// Never reached, because fail throws.
		return null;
	}

	static void type(Object screen, int id, String text) {
		((EditText) view(screen, id)).setText(text);
	}

	static void click(Object screen, int id) {
		view(screen, id).performClick();
	}

	static String text(Object screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	static android.view.View view(Object screen, int id) {
		// Any screen that is not a Dialog is cast to Activity, so other objects give a
		// ClassCastException.
		return screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
	}

	/** Clicks, then gives the Toast that follows. */
	static String clickForToast(Object screen, int id) {
		// Clears earlier toasts, so an old message is not taken as the reply to this click.
		ShadowToast.reset();
		click(screen, id);
		return await(ShadowToast::getTextOfLatestToast);
	}

	/** The dialog now showing, once the progress dialog before it has gone. */
	static Dialog dialog() {
		return await(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// A ProgressDialog still showing counts as not ready, so the wait goes past the
			// loading dialog.
			return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
		});
	}

	/** Opens the activity that the given one starts next, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity hands out each intent only once and gives null until one is
		// started; await waits through those nulls.
		Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the same intent, so extras such as the recharge type reach the new screen;
		// setup runs it through to resumed.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in through Login and gives the MainScreen it opens. */
	static MainScreen login(String username, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.etUsername, username);
		type(login, R.id.etPassword, password);
		click(login, R.id.btnLogin);
		return next(login, MainScreen.class);
	}

	/** Taps a row of a list through its own click listener. */
	static void tapRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// The row view is made fresh with no convertView, and the position doubles as the id
		// passed to the listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static <T extends Activity> T openRow(MainScreen main, int position, Class<T> type) {
		tapRow(main, R.id.listView1, position);
		return next(main, type);
	}

	/**
	 * The rows a list screen shows once its data has come, each row's texts joined. Each row is drawn
	 * into the view of the row below it, as a list scrolled back up recycles its rows.
	 */
	static String rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		await(() -> list.getAdapter() != null);
		String all = "";
		android.view.View row = null;
		// Goes from bottom to top, passing each row view on as convertView and prepending its
		// text. For example, rows A and B give "A \nB \n": every text is followed by a space and
		// every row by a newline.
		for (int i = list.getAdapter().getCount() - 1; i >= 0; i--)
			all = texts(row = list.getAdapter().getView(i, row, list)) + '\n' + all;
		return all;
	}

	static String texts(android.view.View v) {
		// Button and EditText are TextViews too, so their text is included; any other leaf view
		// adds nothing.
		if (v instanceof TextView)
			return ((TextView) v).getText() + " ";
		StringBuilder s = new StringBuilder();
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				s.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	/** The balance that Current_Balance shows for the user. */
	static String balance(String username, String password) {
		Current_Balance screen = openRow(login(username, password), username.startsWith("10") ? 7 : 0, Current_Balance.class);
		// Empty text means the balance request has not answered yet.
		return await(() -> text(screen, R.id.tvBalance).isEmpty() ? null : text(screen, R.id.tvBalance));
	}
}
