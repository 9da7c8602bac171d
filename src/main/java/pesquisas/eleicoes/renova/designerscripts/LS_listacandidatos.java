/*
 * Lays out one row: an image on the left, and to its right a name label above a strip that holds a
 * second label and a value label, then a bar with a count beside it and a thin divider. Each block
 * after imgcandidato reads the final geometry of views placed earlier, so the order of the blocks
 * must be kept. The vertical bands fall at 0 to 0.4, 0.4 to 0.65 and 0.65 to 0.9 of the height,
 * with the divider at 0.9.
 */
package pesquisas.eleicoes.renova.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_listacandidatos {
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("imgcandidato").vw.setLeft((int)((0)*width));
views.get("imgcandidato").vw.setWidth((int)((0.16)*width - ((0)*width)));
views.get("imgcandidato").vw.setTop((int)((0.07)*height));
views.get("imgcandidato").vw.setHeight((int)((0.73)*height - ((0.07)*height)));
// The name label starts 0.04 of the width past the image's right edge (0.16 + 0.04 = 0.2), and
// with width 0.8 its right edge reaches the full width.
views.get("lbnomecandidato").vw.setLeft((int)((views.get("imgcandidato").vw.getLeft())+(views.get("imgcandidato").vw.getWidth())+(0.04)*width));
views.get("lbnomecandidato").vw.setWidth((int)((0.8)*width));
views.get("lbnomecandidato").vw.setHeight((int)((0.4)*height));
views.get("lbnomecandidato").vw.setTop((int)((0)*height));
views.get("lbpartidocandidato").vw.setLeft((int)((views.get("lbnomecandidato").vw.getLeft())+(10.0 * scale)));
views.get("lbpartidocandidato").vw.setTop((int)((views.get("lbnomecandidato").vw.getTop())+(views.get("lbnomecandidato").vw.getHeight())));
// The width is half the name label's width minus the 10.0 * scale inset, so the label fills the
// left half of the name label. With width 400 and scale 2, the name label is 320 wide and this
// label is 320 - 20 - 160 = 140.
views.get("lbpartidocandidato").vw.setWidth((int)(((views.get("lbnomecandidato").vw.getWidth())-(10.0 * scale))-((views.get("lbnomecandidato").vw.getWidth()/(double)2))));
views.get("lbpartidocandidato").vw.setHeight((int)((0.25)*height));
// lbtotalvotoscand starts where lbpartidocandidato ends, at 100 + 140 = 240 in the example; adding
// back the 20 inset makes it 160 wide, so it ends at 400 and fills the right half.
views.get("lbtotalvotoscand").vw.setLeft((int)((views.get("lbpartidocandidato").vw.getLeft())+(views.get("lbpartidocandidato").vw.getWidth())));
views.get("lbtotalvotoscand").vw.setTop((int)((views.get("lbnomecandidato").vw.getTop())+(views.get("lbnomecandidato").vw.getHeight())));
views.get("lbtotalvotoscand").vw.setWidth((int)(views.get("lbpartidocandidato").vw.getWidth()+(10.0 * scale)));
views.get("lbtotalvotoscand").vw.setHeight((int)((0.25)*height));
// The bar sits 50.0 * scale right of the image: with width 400 and scale 2, that is 64 + 100 =
// 164, and its width is 200.
views.get("npb1").vw.setLeft((int)((views.get("imgcandidato").vw.getLeft())+(views.get("imgcandidato").vw.getWidth())+(50.0 * scale)));
views.get("npb1").vw.setTop((int)((views.get("lbpartidocandidato").vw.getTop())+(views.get("lbpartidocandidato").vw.getHeight())));
views.get("npb1").vw.setWidth((int)((0.5)*width));
views.get("npb1").vw.setHeight((int)((0.25)*height));
// The count label follows the bar with a 2.0 * scale gap, 164 + 200 + 4 = 368 in the example, and
// it is 0.17 * 400 + 6 = 74 wide.
views.get("totaldevotos").vw.setLeft((int)((views.get("npb1").vw.getLeft())+(views.get("npb1").vw.getWidth())+2.0*scale));
views.get("totaldevotos").vw.setTop((int)((views.get("lbpartidocandidato").vw.getTop())+(views.get("lbpartidocandidato").vw.getHeight())));
views.get("totaldevotos").vw.setWidth((int)((0.17)*width+3.0*scale));
views.get("totaldevotos").vw.setHeight((int)((0.25)*height));
views.get("pdivide").vw.setLeft((int)((0.02)*width));
// The divider hangs from the bar's bottom edge at 0.9 of the height, and its thickness depends
// only on scale: 2.0 * scale, or 4 at scale 2.
views.get("pdivide").vw.setTop((int)((views.get("npb1").vw.getTop())+(views.get("npb1").vw.getHeight())));
views.get("pdivide").vw.setWidth((int)((0.96)*width));
views.get("pdivide").vw.setHeight((int)((2.0)*scale));
}
}
