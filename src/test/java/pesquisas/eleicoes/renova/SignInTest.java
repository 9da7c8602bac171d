/*
 * Exercises the login screen's Google, Facebook and terms controls against a local app server and
 * an account set through Host.account. Each test launches main and triggers a control. It then
 * runs the host's queue until starter's user data fills, or a log line or dialog appears. signOut
 * clears the account after every test, so the next one starts with none.
 */
package pesquisas.eleicoes.renova;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;

/** The login screen's controls, with the sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	Host host;

	@Before
	public void start() throws Exception {
		Host.startServer("app", "stubs/server/app.tsv");
		host = new Host();
	}

	@After
	public void signOut() {
		Host.account(null, null);
	}

	/**
	 * True only while the latest dialog is a showing ProgressDialog with the loading text; with no
	 * dialog, or a dismissed one, it is false.
	 */
	private static boolean loading() {
		ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && "Carregando...".equals(shadowOf(d).getMessage().toString());
	}

	@Test
	public void googleSignInBlocksTheImagesThenChecksTheAccount() {
		main screen = host.launch().get();
		Host.account("Ana Souza", "ana.souza@renova.example");
		screen._imggoogle.getObject().performClick();
		View block = screen._pbloqueia.getObject();
		assertEquals(View.VISIBLE, block.getVisibility());
		// While visible, the blocking panel takes taps itself and only toasts a request to wait.
		assertTrue(block.performClick());
		assertEquals("Aguarde...", ShadowToast.getTextOfLatestToast());
		host.run();
		assertTrue(Host.logs().contains("SignedIn: Ana Souza"));
		assertTrue(loading());
		// starter._userdata holds the email at index 0 and the first name at index 1, for example
		// Ana from Ana Souza.
		host.runUntil(() -> starter._userdata.getSize() > 0);
		assertEquals("ana.souza@renova.example", starter._userdata.Get(0));
		assertEquals("Ana", starter._userdata.Get(1));
		// After seven seconds of main-looper time the blocking panel is expected to be gone.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(View.GONE, block.getVisibility());
	}

	@Test
	public void facebookSignsInTheSameWay() {
		main screen = host.launch().get();
		Host.account("Maria Silva", "maria@renova.example");
		screen._imgfacebook.getObject().performClick();
		host.runUntil(() -> starter._userdata.getSize() > 0);
		assertTrue(Host.logs().contains("providerId : facebook.com"));
		assertEquals("maria@renova.example", starter._userdata.Get(0));
	}

	@Test
	public void pendingGoogleSignInShowsLoadingAgainOnReturn() {
		ActivityController<main> c = host.launch();
		c.get()._imggoogle.getObject().performClick();
		// No account was set, so no loading dialog shows yet. It appears only after main pauses
		// and resumes.
		host.run();
		assertFalse(loading());
		c.pause().resume();
		host.run();
		assertTrue(loading());
	}

	@Test
	public void signedInUserGoesStraightToTheServerOnANewStart() {
		ActivityController<main> c = host.launch();
		Host.account("Joao Lima", "joao@renova.example");
		c.get()._imggoogle.getObject().performClick();
		// Waits until a message box is open, then destroys main and clears the account before
		// relaunching.
		host.runUntil(() -> anywheresoftware.b4a.Msgbox.visible != null);
		c.pause().stop().destroy();
		signOut();
		host.launch();
		// With no account and no tap, the fresh start must log confere a second time.
		host.runUntil(() -> Host.logs().stream().filter("confere"::equals).count() == 2);
	}

	@Test
	public void termsLinkOpensTheBrowser() {
		main screen = host.launch().get();
		Spanned terms = (Spanned) screen._lbtermos.getObject().getText();
		terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(screen._lbtermos.getObject());
		host.run();
		// The first intent recorded in host.otherActivities is expected to be the browser view.
		Intent browser = host.otherActivities.get(0);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.termos-de-uso.example/", browser.getDataString());
	}

	@Test
	public void fechaAppFromAnotherModuleClosesTheLoginScreen() {
		main screen = host.launch().get();
		// main is resumed, so FechaApp called from starter's process runs at once and finishes the
		// screen.
		Common.CallSubNew(starter.processBA, main.getObject(), "FechaApp");
		assertTrue(screen.isFinishing());
	}
}
