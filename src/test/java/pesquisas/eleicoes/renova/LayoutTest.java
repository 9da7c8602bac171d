/*
 * Loads each layout into a fresh panel on the launched main screen and checks what its designer
 * scripts set: which views show, where they sit, how big they are and how text is scaled. The
 * screen is fixed at 400 x 800 dp and xhdpi (density 2), so sizes in px are twice the dp. Tests
 * that change orientation or size set new qualifiers before loading.
 */
package pesquisas.eleicoes.renova;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.objects.PanelWrapper;

/** Each layout loaded into a panel through PanelWrapper.LoadLayout, placed by its designer script. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
@SuppressWarnings("deprecation")
public class LayoutTest {
	main screen;

	@Before
	public void start() {
		// Each test gets a fresh launch through a new Host, which first resets the app's static
		// state.
		screen = new Host().launch().get();
	}

	private PanelWrapper load(String layout, int width, int height) {
		PanelWrapper p = new PanelWrapper();
		p.Initialize(screen.activityBA, "");
		// The panel gets its size before LoadLayout, because the scripts place views against the
		// parent's width and height.
		screen._activity.getObject().addView(p.getObject(), new AbsoluteLayout.LayoutParams(width, height, 0, 0));
		p.LoadLayout(layout, screen.activityBA);
		return p;
	}

	private static AbsoluteLayout.LayoutParams at(PanelWrapper p, String view) {
		// Views are found by tag, which carries their designer name; their params are of the
		// AbsoluteLayout kind that the panel uses.
		return (AbsoluteLayout.LayoutParams) p.getObject().findViewWithTag(view).getLayoutParams();
	}

	@Test
	public void everyLayoutLoadsWithTheViewsItsScriptNames() {
		// Each of these layouts only has to load without an exception.
		for (String layout : new String[] {"1", "cenario", "clvcenario", "clvtwitter", "leftmenu", "listacandidatos", "msgtwitter", "nativo",
				"noticia", "sobrecandidato"})
			load(layout, 480, 800);
		PanelWrapper p = load("principal", 480, 800);
		for (String shown : new String[] {"actoolbarlight1", "pinicio"})
			assertEquals(shown, View.VISIBLE, p.getObject().findViewWithTag(shown).getVisibility());
		for (String hidden : new String[] {"pnoticias", "pperfil", "pfundoimg", "webtweet", "imgtwitter"})
			assertEquals(hidden, View.GONE, p.getObject().findViewWithTag(hidden).getVisibility());
	}

	@Test
	public void placesFollowTheScripts() {
		PanelWrapper cenario = load("cenario", 800, 400);
		for (int i = 0; i < 6; i++)
			assertEquals(44 + 120 * i, at(cenario, "imgcand" + i).x);
		PanelWrapper lista = load("listacandidatos", 500, 200);
		assertEquals(100, at(lista, "lbnomecandidato").x);
		assertEquals(180, at(lista, "lbpartidocandidato").width);
		assertEquals(300, at(lista, "lbtotalvotoscand").x);
		assertEquals(200, at(lista, "lbtotalvotoscand").width);
		PanelWrapper principal = load("principal", 480, 800);
		// At density 2, 112 px is a 56 dp toolbar; pinicio starts right below it and fills the
		// rest, 800 - 112 = 688.
		assertEquals(112, at(principal, "actoolbarlight1").height);
		assertEquals(112, at(principal, "pinicio").y);
		assertEquals(688, at(principal, "pinicio").height);
	}

	@Test
	public void toolbarFollowsTheScreensSizeAndOrientation() {
		RuntimeEnvironment.setQualifiers("+land");
		// Landscape gives a 96 px (48 dp) toolbar and the 800 dp wide screen a 128 px (64 dp) one,
		// although the panel is 800 x 480 in both cases.
		assertEquals(96, at(load("principal", 800, 480), "actoolbarlight1").height);
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xhdpi");
		assertEquals(128, at(load("principal", 800, 480), "actoolbarlight1").height);
	}

	/** At 800 x 1600 px and density 2: 1 + 0.3 * ((800 + 1600) / (800 * 2) - 1) = 1.15; 16sp is 32 px. */
	@Test
	public void scaleAllScalesTextSize() {
		TextView name = load("listacandidatos", 500, 200).getObject().findViewWithTag("lbnomecandidato");
		// getTextSize is in px: 32 * 1.15 = 36.8, checked to within 0.01.
		assertEquals(32 * 1.15, name.getTextSize(), 0.01);
	}
}
