/*
 * Places each view by fixed fractions of the width and height, after scaling every view
 * proportionally. An inset panel frames the content; a picture sits on the left, two stacked
 * labels share the middle column from 0.15 to 0.91, an icon occupies the right margin, and a text
 * area fills the lower part. No block reads another view's geometry or uses scale, so the blocks
 * can be reordered freely.
 */
package pesquisas.eleicoes.renova.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_msgtwitter {
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setLeft((int)((0.01)*width));
views.get("panel1").vw.setWidth((int)((0.99)*width - ((0.01)*width)));
views.get("panel1").vw.setTop((int)((0.02)*height));
views.get("panel1").vw.setHeight((int)((0.98)*height - ((0.02)*height)));
views.get("imgperfiltwitter").vw.setLeft((int)((0.01)*width));
views.get("imgperfiltwitter").vw.setWidth((int)((0.13)*width - ((0.01)*width)));
views.get("imgperfiltwitter").vw.setTop((int)((0)*height));
views.get("imgperfiltwitter").vw.setHeight((int)((0.35)*height - ((0)*height)));
// nomeperfiltwitter and precandidato split the band from 0 to 0.35 of the height at 0.175,
// matching the picture's height to its left.
views.get("nomeperfiltwitter").vw.setLeft((int)((0.15)*width));
views.get("nomeperfiltwitter").vw.setWidth((int)((0.91)*width - ((0.15)*width)));
views.get("nomeperfiltwitter").vw.setTop((int)((0)*height));
views.get("nomeperfiltwitter").vw.setHeight((int)((0.175)*height - ((0)*height)));
views.get("precandidato").vw.setLeft((int)((0.15)*width));
views.get("precandidato").vw.setWidth((int)((0.91)*width - ((0.15)*width)));
views.get("precandidato").vw.setTop((int)((0.175)*height));
views.get("precandidato").vw.setHeight((int)((0.35)*height - ((0.175)*height)));
views.get("imgsocialtwitter").vw.setLeft((int)((0.91)*width));
views.get("imgsocialtwitter").vw.setWidth((int)((0.96)*width - ((0.91)*width)));
views.get("imgsocialtwitter").vw.setTop((int)((0)*height));
views.get("imgsocialtwitter").vw.setHeight((int)((0.3)*height - ((0)*height)));
// The text area starts at 0.35 of the height, where the picture and the two stacked labels end,
// and stops at 0.95.
views.get("textotwitter").vw.setLeft((int)((0.02)*width));
views.get("textotwitter").vw.setWidth((int)((0.97)*width - ((0.02)*width)));
views.get("textotwitter").vw.setTop((int)((0.35)*height));
views.get("textotwitter").vw.setHeight((int)((0.95)*height - ((0.35)*height)));
}
}
