/*
 * Launches main as the launcher would, with local app and twitter servers, and checks the login
 * screen's first state. It expects starter to be created first, the Google image at its set top,
 * the blocking panel hidden and the icon drawn. The Termos de Uso span must be underlined and
 * coloured, and the loading dialog created but not shown. The fixed 500x1000 dp mdpi qualifiers
 * and native graphics keep layout numbers repeatable and let the window be drawn into
 * target/login.png.
 */
package pesquisas.eleicoes.renova;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

/** The start, as the launcher starts the app, with the servers' replacements; also the README's start command (writes target/login.png). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w500dp-h1000dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void launcherShowsTheLoginScreen() throws Exception {
		Host.startServer("app", "stubs/server/app.tsv");
		Host.startServer("twitter", "stubs/server/twitter.tsv");
		Host host = new Host();
		main screen = host.launch().get();
		assertEquals(starter.class, host.created.get(0));
		assertEquals(710, screen._imggoogle.getTop());
		assertEquals(View.GONE, screen._pbloqueia.getObject().getVisibility());
		assertNotNull(screen._imgicon.getObject().getDrawable());
		Spanned terms = (Spanned) screen._lbtermos.getObject().getText();
		assertEquals("Ao logar, você concorda com os nossos Termos de Uso", terms.toString());
		// Both spans must begin exactly at the word Termos, found by its index in the plain text.
		int start = terms.toString().indexOf("Termos");
		UnderlineSpan u = terms.getSpans(start, terms.length(), UnderlineSpan.class)[0];
		assertEquals(start, terms.getSpanStart(u));
		ForegroundColorSpan c = terms.getSpans(start, terms.length(), ForegroundColorSpan.class)[0];
		assertEquals(0xff00a6ed, c.getForegroundColor());
		assertEquals(start, terms.getSpanStart(c));
		// The loading dialog already exists with its message at start, but is not showing.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Carregando...", ((ShadowProgressDialog) shadowOf(loading)).getMessage().toString());
		assertFalse(loading.isShowing());

		View root = screen.getWindow().getDecorView();
		// Draws the whole decor view into a bitmap of its laid-out size and saves it as PNG at
		// quality 100; the target folder must already exist.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/login.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
