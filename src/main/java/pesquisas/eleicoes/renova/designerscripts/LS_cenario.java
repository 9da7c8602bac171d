/*
 * Builds a card with a title and a date side by side, a description beneath them, and two rows of
 * six image views laid out below the description. The first views are placed as fractions of the
 * width and height. The images are then chained: each one reads the final left, top, width or
 * height of a view placed earlier, so the blocks must keep their order. The fixed gaps of 10.0 and
 * 3.0 are multiplied by scale, so they grow with scale and not with the card size. A name missing
 * from the map makes get return null and the call throws.
 */
package pesquisas.eleicoes.renova.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_cenario {
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Proportional scaling of every view runs first; the setters below then overwrite the position and
// size of each named view.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("borda").vw.setLeft((int)((0)*width));
views.get("borda").vw.setWidth((int)((1.0)*width - ((0)*width)));
views.get("borda").vw.setTop((int)((0)*height));
views.get("borda").vw.setHeight((int)((1.0)*height - ((0)*height)));
// titulo ends at 0.35 of the width, which is exactly where datacenario begins, and both share the
// same top and height band from 0.02 to 0.23.
views.get("titulo").vw.setLeft((int)((0.03)*width));
views.get("titulo").vw.setWidth((int)((0.35)*width - ((0.03)*width)));
views.get("titulo").vw.setTop((int)((0.02)*height));
views.get("titulo").vw.setHeight((int)((0.23)*height - ((0.02)*height)));
views.get("datacenario").vw.setLeft((int)((0.35)*width));
views.get("datacenario").vw.setWidth((int)((0.97)*width - ((0.35)*width)));
views.get("datacenario").vw.setTop((int)((0.02)*height));
views.get("datacenario").vw.setHeight((int)((0.23)*height - ((0.02)*height)));
views.get("descricao").vw.setLeft((int)((0.05)*width));
views.get("descricao").vw.setWidth((int)((0.97)*width - ((0.05)*width)));
// descricao starts at titulo's bottom edge; with height 500, titulo top is 10 and height 105, so
// descricao top is 115 and its height is (int)125.0 = 125.
views.get("descricao").vw.setTop((int)((views.get("titulo").vw.getTop())+(views.get("titulo").vw.getHeight())));
views.get("descricao").vw.setHeight((int)((0.25)*height));
// The first image lines up with titulo's left edge plus a 10.0 * scale inset; with width 1000 and
// scale 2, titulo left is 30, so imgcand0 left is 50 and its width is 125.
views.get("imgcand0").vw.setLeft((int)((views.get("titulo").vw.getLeft())+(10.0 * scale)));
views.get("imgcand0").vw.setWidth((int)((0.125)*width));
// Continuing the height 500, scale 2 example: 115 + 125 + 6 puts the first row's top at 246, with
// image height 120.
views.get("imgcand0").vw.setTop((int)((views.get("descricao").vw.getTop())+(views.get("descricao").vw.getHeight())+3.0 * scale));
views.get("imgcand0").vw.setHeight((int)((0.24)*height));
// Each image in a row starts at the previous image's right edge plus 10.0 * scale; in the same
// example imgcand1 left is 50 + 125 + 20 = 195. Each step adds 145, so imgcand5 left is 775 and
// the row ends at 900.
views.get("imgcand1").vw.setLeft((int)((views.get("imgcand0").vw.getLeft())+(views.get("imgcand0").vw.getWidth())+(10.0 * scale)));
// Every image copies imgcand0's width and height, so changing the 0.125 and 0.24 fractions resizes
// the whole grid.
views.get("imgcand1").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand1").vw.setTop((int)(views.get("imgcand0").vw.getTop()));
views.get("imgcand1").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand2").vw.setLeft((int)((views.get("imgcand1").vw.getLeft())+(views.get("imgcand1").vw.getWidth())+(10.0 * scale)));
views.get("imgcand2").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand2").vw.setTop((int)(views.get("imgcand0").vw.getTop()));
views.get("imgcand2").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand3").vw.setLeft((int)((views.get("imgcand2").vw.getLeft())+(views.get("imgcand2").vw.getWidth())+(10.0 * scale)));
views.get("imgcand3").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand3").vw.setTop((int)(views.get("imgcand0").vw.getTop()));
views.get("imgcand3").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand4").vw.setLeft((int)((views.get("imgcand3").vw.getLeft())+(views.get("imgcand3").vw.getWidth())+(10.0 * scale)));
views.get("imgcand4").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand4").vw.setTop((int)(views.get("imgcand0").vw.getTop()));
views.get("imgcand4").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand5").vw.setLeft((int)((views.get("imgcand4").vw.getLeft())+(views.get("imgcand4").vw.getWidth())+(10.0 * scale)));
views.get("imgcand5").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand5").vw.setTop((int)(views.get("imgcand0").vw.getTop()));
views.get("imgcand5").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
// imgcand6 starts the second row under imgcand0's left edge instead of chaining from imgcand5.
views.get("imgcand6").vw.setLeft((int)(views.get("imgcand0").vw.getLeft()));
views.get("imgcand6").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
// The second row's top is imgcand0's bottom plus 3.0 * scale, 246 + 120 + 6 = 372 in the example,
// so the grid ends at 492 inside the 500 height.
views.get("imgcand6").vw.setTop((int)((views.get("imgcand0").vw.getTop())+(views.get("imgcand0").vw.getHeight())+3.0 * scale));
views.get("imgcand6").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand7").vw.setLeft((int)((views.get("imgcand6").vw.getLeft())+(views.get("imgcand6").vw.getWidth())+(10.0 * scale)));
views.get("imgcand7").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand7").vw.setTop((int)((views.get("imgcand0").vw.getTop())+(views.get("imgcand0").vw.getHeight())+3.0 * scale));
views.get("imgcand7").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand8").vw.setLeft((int)((views.get("imgcand7").vw.getLeft())+(views.get("imgcand7").vw.getWidth())+(10.0 * scale)));
views.get("imgcand8").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
// imgcand8 to imgcand11 take their top from an earlier second-row image, which carries the same
// value as imgcand6 and imgcand7, so the row stays level.
views.get("imgcand8").vw.setTop((int)(views.get("imgcand7").vw.getTop()));
views.get("imgcand8").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand9").vw.setLeft((int)((views.get("imgcand8").vw.getLeft())+(views.get("imgcand8").vw.getWidth())+(10.0 * scale)));
views.get("imgcand9").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand9").vw.setTop((int)(views.get("imgcand8").vw.getTop()));
views.get("imgcand9").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand10").vw.setLeft((int)((views.get("imgcand9").vw.getLeft())+(views.get("imgcand9").vw.getWidth())+(10.0 * scale)));
views.get("imgcand10").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand10").vw.setTop((int)(views.get("imgcand8").vw.getTop()));
views.get("imgcand10").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
views.get("imgcand11").vw.setLeft((int)((views.get("imgcand10").vw.getLeft())+(views.get("imgcand10").vw.getWidth())+(10.0 * scale)));
views.get("imgcand11").vw.setWidth((int)(views.get("imgcand0").vw.getWidth()));
views.get("imgcand11").vw.setTop((int)(views.get("imgcand8").vw.getTop()));
views.get("imgcand11").vw.setHeight((int)(views.get("imgcand0").vw.getHeight()));
}
}
