/*
 * Places a border inset by 0.02 of the width and 0.01 of the height, an image in a left column,
 * and two stacked labels in a right column, all as fixed fractions after proportional scaling. No
 * view reads another, so the blocks can be reordered freely.
 */
package pesquisas.eleicoes.renova.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_noticia {
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("borda").vw.setLeft((int)((0.02)*width));
views.get("borda").vw.setWidth((int)((0.98)*width - ((0.02)*width)));
views.get("borda").vw.setTop((int)((0.01)*height));
views.get("borda").vw.setHeight((int)((0.99)*height - ((0.01)*height)));
views.get("imgnoticia").vw.setLeft((int)((0.03)*width));
views.get("imgnoticia").vw.setWidth((int)((0.24)*width - ((0.03)*width)));
views.get("imgnoticia").vw.setTop((int)((0.1)*height));
views.get("imgnoticia").vw.setHeight((int)((0.88)*height - ((0.1)*height)));
// The title and date labels share the column from 0.25 to 0.92 of the width and split the height
// at 0.52. With height 200, the title runs from 2 to 104 and the date from 104 to 194.
views.get("lbtitulo").vw.setLeft((int)((0.25)*width));
views.get("lbtitulo").vw.setWidth((int)((0.92)*width - ((0.25)*width)));
views.get("lbtitulo").vw.setTop((int)((0.01)*height));
views.get("lbtitulo").vw.setHeight((int)((0.52)*height - ((0.01)*height)));
views.get("lbdata").vw.setLeft((int)((0.25)*width));
views.get("lbdata").vw.setWidth((int)((0.92)*width - ((0.25)*width)));
views.get("lbdata").vw.setTop((int)((0.52)*height));
views.get("lbdata").vw.setHeight((int)((0.97)*height - ((0.52)*height)));
}
}
