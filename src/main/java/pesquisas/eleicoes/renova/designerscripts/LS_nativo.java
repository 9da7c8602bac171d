/*
 * Stretches pnativo over the full width and height, after scaling every view proportionally; a
 * missing pnativo name makes get return null and the call throws.
 */
package pesquisas.eleicoes.renova.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_nativo {
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnativo").vw.setLeft((int)((0)*width));
views.get("pnativo").vw.setWidth((int)((1.0)*width - ((0)*width)));
views.get("pnativo").vw.setTop((int)((0)*height));
views.get("pnativo").vw.setHeight((int)((1.0)*height - ((0)*height)));
}
}
