/*
 * Lays out the views of one screen as fractions of the width and height passed in, after the
 * library's proportional scaling has run over every view in the map. Each view is looked up by
 * name, so a name missing from the map makes get return null and the setter call throws. Most
 * placements stand alone, but imggoogle reads imgfacebook's final top and height, so those two
 * blocks must keep their order.
 */
package pesquisas.eleicoes.renova.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_1 {
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Scaling runs before any explicit setter, so for every view named below the fractions replace
// whatever position the scaling produced.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Left 0 and width 1.0 of the width, top 0 and height 1.0 of the height make pinicio cover the
// whole area.
views.get("pinicio").vw.setLeft((int)((0)*width));
views.get("pinicio").vw.setWidth((int)((1.0)*width - ((0)*width)));
views.get("pinicio").vw.setTop((int)((0)*height));
views.get("pinicio").vw.setHeight((int)((1.0)*height - ((0)*height)));
views.get("imgicon").vw.setLeft((int)((0.25)*width));
views.get("imgicon").vw.setWidth((int)((0.75)*width - ((0.25)*width)));
views.get("imgicon").vw.setTop((int)((0.07)*height));
views.get("imgicon").vw.setHeight((int)((0.32)*height - ((0.07)*height)));
views.get("lbinfo").vw.setLeft((int)((0.05)*width));
views.get("lbinfo").vw.setWidth((int)((0.95)*width - ((0.05)*width)));
views.get("lbinfo").vw.setTop((int)((0.33)*height));
views.get("lbinfo").vw.setHeight((int)((0.57)*height - ((0.33)*height)));
views.get("imgfacebook").vw.setLeft((int)((0)*width));
views.get("imgfacebook").vw.setWidth((int)((1.0)*width - ((0)*width)));
views.get("imgfacebook").vw.setTop((int)((0.6)*height));
views.get("imgfacebook").vw.setHeight((int)((0.11)*height));
views.get("imggoogle").vw.setLeft((int)((0)*width));
views.get("imggoogle").vw.setWidth((int)((1.0)*width - ((0)*width)));
// Stacks imggoogle directly under imgfacebook: with height 1920, imgfacebook top is 1152 and
// height (int)211.2 = 211, so imggoogle starts at 1363 and ends at 1574.
views.get("imggoogle").vw.setTop((int)((views.get("imgfacebook").vw.getTop())+(views.get("imgfacebook").vw.getHeight())));
views.get("imggoogle").vw.setHeight((int)((0.11)*height));
views.get("lbtermos").vw.setLeft((int)((0)*width));
views.get("lbtermos").vw.setWidth((int)((1.0)*width - ((0)*width)));
views.get("lbtermos").vw.setTop((int)((0.92)*height));
views.get("lbtermos").vw.setHeight((int)((1.0)*height - ((0.92)*height)));
views.get("pbloqueia").vw.setLeft((int)((0)*width));
views.get("pbloqueia").vw.setWidth((int)((1.0)*width - ((0)*width)));
// The 0.59 to 0.83 band encloses both 0.11-high buttons, which run from 0.6 to about 0.82 of the
// height.
views.get("pbloqueia").vw.setTop((int)((0.59)*height));
views.get("pbloqueia").vw.setHeight((int)((0.83)*height - ((0.59)*height)));
}
}
