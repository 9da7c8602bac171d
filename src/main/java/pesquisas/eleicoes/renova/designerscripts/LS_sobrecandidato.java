/*
 * Sizes its one view, textosobrecand, to fill the whole given width and height after the layout
 * library scales all views at a 0.3 rate; each value is truncated to int.
 */
package pesquisas.eleicoes.renova.designerscripts;

public class LS_sobrecandidato{
    public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("textosobrecand").vw.setLeft((int)((width)*(0d)));
views.get("textosobrecand").vw.setWidth((int)((width)*(100d / (double)100)-(width)*(0d)));
views.get("textosobrecand").vw.setTop((int)((height)*(0d)));
views.get("textosobrecand").vw.setHeight((int)((height)*(100d / (double)100)-(height)*(0d)));
}
}
