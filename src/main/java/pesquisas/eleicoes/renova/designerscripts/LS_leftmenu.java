/*
 * Pins imgtopmenu to the top of the area at full width and 0.27 of the height; every other view
 * keeps only the proportional scaling applied beforehand.
 */
package pesquisas.eleicoes.renova.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_leftmenu {
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("imgtopmenu").vw.setTop((int)((0)*height));
views.get("imgtopmenu").vw.setHeight((int)((0.27)*height));
views.get("imgtopmenu").vw.setLeft((int)((0)*width));
views.get("imgtopmenu").vw.setWidth((int)((1.0)*width - ((0)*width)));
}
}
