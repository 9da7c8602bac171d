/*
 * Stretches clvtwitter over the full width and height, after scaling every view proportionally; a
 * missing clvtwitter name makes get return null and the call throws.
 */
package pesquisas.eleicoes.renova.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_clvtwitter {
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("clvtwitter").vw.setLeft((int)((0)*width));
views.get("clvtwitter").vw.setWidth((int)((1.0)*width - ((0)*width)));
views.get("clvtwitter").vw.setTop((int)((0)*height));
views.get("clvtwitter").vw.setHeight((int)((1.0)*height - ((0)*height)));
}
}
