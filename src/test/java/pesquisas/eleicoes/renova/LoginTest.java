/*
 * Drives main's sign-in end to end against a local replacement of the app's server; the account is
 * set through Host.account just before a click on the Google image. The tests check the files the
 * app writes in its external files folder (idUser and semana), the user data kept in starter, the
 * message box text for each network error, and whether principal opened. Message box buttons are
 * pressed from another thread by Host.pressWhenShown, which must be armed before runUntil waits.
 * The last test feeds _jobdone hand-made answers.
 */
package pesquisas.eleicoes.renova;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.Msgbox;

/** The login through the app's server (its replacement in stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Today's ISO week number: the value expected in semana.txt and as the last item of the user
	 * data.
	 */
	static final String WEEK = String.valueOf(LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
	Host host;

	@Before
	public void start() throws Exception {
		// The server is started only when it is not already running with this data file; the new
		// Host then resets static state.
		Host.startServer("app", "stubs/server/app.tsv");
		host = new Host();
	}

	@After
	public void signOut() {
		// Clears the sign-in account so the next test starts with none.
		Host.account(null, null);
	}

	static File file(String folder, String name) {
		// Folders are made here so a test can write a file before the app has created them.
		File dir = new File(Host.app().getExternalFilesDir(null), folder);
		dir.mkdirs();
		return new File(dir, name);
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	private main signInWithGoogle(String name, String email) {
		main screen = host.launch().get();
		// The account is set after launch and before the click, so the sign-in started by the
		// click finds it.
		Host.account(name, email);
		screen._imggoogle.getObject().performClick();
		return screen;
	}

	private boolean principalOpened() {
		return host.activities.stream().anyMatch(c -> c.get() instanceof principal);
	}

	@Test
	public void activeAccountOpensPrincipal() throws Exception {
		signInWithGoogle("Maria Silva", "maria@renova.example");
		host.runUntil(this::principalOpened);
		assertEquals("1", read(file("idUser", "idUser.txt")));
		assertEquals(WEEK, read(file("semana", "semana.txt")));
		// The user data in stored order: email, first name, id, status, IP and week.
		assertEquals(Arrays.asList("maria@renova.example", "Maria", "1", "ativo", "127.0.0.1", WEEK), starter._userdata.getObject());
	}

	@Test
	public void pendingAccountIsBlocked() {
		signInWithGoogle("Joao Lima", "joao@renova.example");
		host.runUntil(() -> Msgbox.visible != null);
		assertEquals("Conta Bloqueada! Contate a administração do aplicativo.", Host.lastMessage());
		assertEquals(starter._apptitle, shadowOf(Msgbox.visible).getTitle().toString());
		assertFalse(principalOpened());
	}

	@Test
	public void refusedLoginAsksToTryAgainThenSignsOut() throws Exception {
		// A week file is written first so the test can check that signing out deletes it.
		Files.write(file("semana", "semana.txt").toPath(), WEEK.getBytes());
		signInWithGoogle("Sem Email", "");
		// Armed before runUntil; pressing the positive button of the first box retries the login,
		// which is why confere is logged twice.
		Host.pressWhenShown(DialogInterface.BUTTON_POSITIVE);
		host.runUntil(() -> Msgbox.visible != null);
		assertEquals("Ocorreu um erro de rede1, verifique sua conexão com a internet!", Host.lastMessage());
		// Cancels the second box, which leads to the sign-out.
		Host.pressWhenShown(0);
		host.runUntil(() -> Host.logs().contains("não tem user inicializado") || Host.logs().contains("tem user inicializado"));
		assertEquals(2, Host.logs().stream().filter("confere"::equals).count());
		assertFalse(main._firebaseauth.getCurrentUser().IsInitialized());
		assertFalse(file("semana", "semana.txt").exists());
	}

	@Test
	public void stoppedServerShowsNetworkError() throws Exception {
		// The server is restarted in finally so that later tests find it running even when this
		// one fails.
		Host.stopServer("app");
		try {
			signInWithGoogle("Maria Silva", "maria@renova.example");
			Host.pressWhenShown(0);
			host.runUntil(() -> Host.logs().stream().anyMatch(l -> l.startsWith("Error: ")));
			assertEquals("Ocorreu um erro de rede3, verifique sua conexão com a internet!", Host.lastMessage());
		} finally {
			Host.startServer("app", "stubs/server/app.tsv");
		}
	}

	@Test
	public void returningUserGetsTheWeekAndOpensPrincipal() throws Exception {
		Files.write(file("idUser", "idUser.txt").toPath(), "1".getBytes());
		host.launch();
		host.runUntil(this::principalOpened);
		assertTrue(Host.logs().contains("pega_semana"));
		assertEquals(WEEK, read(file("semana", "semana.txt")));
		assertEquals(1, starter._iduser);
	}

	@Test
	public void returningUserRetriesAFailedWeekThroughTheLogin() throws Exception {
		signInWithGoogle("Maria Silva", "maria@renova.example");
		host.runUntil(this::principalOpened);
		Host.stopServer("app");
		// A new Host stands for a new process with the server stopped; the first box gets its
		// positive button only after the server is running again.
		host = new Host();
		Host.pressWhenShown(DialogInterface.BUTTON_POSITIVE, () -> {
			Host.startServer("app", "stubs/server/app.tsv");
			return null;
		});
		host.launch();
		host.runUntil(this::principalOpened);
		assertEquals("Ocorreu um erro de rede3, verifique sua conexão com a internet!", Host.lastMessage());
		assertTrue(Host.logs().contains("loginFirebase"));
	}

	/** The answers that the server's replacement never gives: not JSON, or a refused pega_semana. */
	@Test
	public void jobDoneBranchesForOddAnswers() throws Exception {
		// Only the launch is needed; _jobdone is then called directly with answers set by hand.
		host.launch();
		httpjob job = new httpjob();
		job._initialize(main.processBA, "pega_semana", main.getObject());
		// With success true, the branch depends on the response text alone: non-JSON gives error
		// 2, and success false gives error 1.
		job._success = true;
		job._response = "<html>";
		main._jobdone(job);
		assertEquals("Ocorreu um erro de rede2, verifique sua conexão com a internet!", Host.lastMessage());
		job._response = "{\"success\": false}";
		main._jobdone(job);
		assertEquals("Ocorreu um erro de rede1, verifique sua conexão com a internet!", Host.lastMessage());
		// An empty array for loginFirebase leads to desloga being logged and principal not
		// opening; its box is cancelled.
		job._jobname = "loginFirebase";
		job._response = "[]";
		Host.pressWhenShown(0);
		main._jobdone(job);
		assertTrue(Host.logs().contains("desloga"));
		assertFalse(principalOpened());
	}
}
