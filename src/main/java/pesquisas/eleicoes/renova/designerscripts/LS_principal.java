/*
 * Sets the pixel bounds of each view this layout names, using the screen width, height and density
 * scale, after the layout library first scales all views at a 0.3 rate. Each coordinate is a
 * fraction of width or height cast to int, so values truncate toward zero. Several views are
 * placed relative to views set earlier (the toolbar, imgperfil, imgrede1, pnomepartido), so the
 * statements must keep this order. A key absent from the map makes get return null, and the call
 * then throws NullPointerException.
 */
package pesquisas.eleicoes.renova.designerscripts;

public class LS_principal{
    public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
		// The rate and scaleAll run before any explicit bounds, so the assignments below override
		// whatever scaleAll produced for these views.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// toolbar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize() > 6.5) { 
views.get("actoolbarlight1").vw.setHeight((int)((64d)*(scale)));
 }else 
if (anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()==true) { 
views.get("actoolbarlight1").vw.setHeight((int)((56d)*(scale)));
 }else {
views.get("actoolbarlight1").vw.setHeight((int)((48d)*(scale)));
 };
// The toolbar spans the full width at the top; 100d / (double)100 is 1.0, so this pattern means
// 100% of width throughout.
views.get("actoolbarlight1").vw.setLeft((int)((0d)*(width)));
views.get("actoolbarlight1").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("actoolbarlight1").vw.setTop((int)((0d)*(height)));
views.get("pinicio").vw.setLeft((int)((0d)*(width)));
views.get("pinicio").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
// pinicio fills everything below the toolbar, so it reads the toolbar's top and height just set;
// with height 1000 and a 112-pixel toolbar it starts at 112 and is 888 tall.
views.get("pinicio").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight())));
views.get("pinicio").vw.setHeight((int)((100d / (double)100)*(height)-((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight()))));
views.get("tabturnos").vw.setLeft((int)((0d)*(width)));
views.get("tabturnos").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
// tabturnos starts at 0 but is shortened by the toolbar height, giving a height of 888 in the same
// example.
views.get("tabturnos").vw.setTop((int)((0d)*(height)));
views.get("tabturnos").vw.setHeight((int)((100d / (double)100)*(height)-(views.get("actoolbarlight1").vw.getHeight())-((0d)*(height))));
views.get("pcandidatos").vw.setLeft((int)((0d)*(width)));
views.get("pcandidatos").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
// Factors such as 0.09*100d / 100 reduce to 0.09, so pcandidatos runs from 9% of height to the
// bottom.
views.get("pcandidatos").vw.setTop((int)((0.09*100d / (double)100)*(height)));
views.get("pcandidatos").vw.setHeight((int)((100d / (double)100)*(height)-(0.09*100d / (double)100)*(height)));
views.get("listcandidatos").vw.setLeft((int)((0.02*100d / (double)100)*(width)));
views.get("listcandidatos").vw.setWidth((int)((0.98*100d / (double)100)*(width)-(0.02*100d / (double)100)*(width)));
views.get("listcandidatos").vw.setTop((int)((0.02*100d / (double)100)*(height)));
views.get("listcandidatos").vw.setHeight((int)((0.88*100d / (double)100)*(height)-(0.02*100d / (double)100)*(height)));
views.get("clvcandidatos").vw.setLeft((int)((0.02*100d / (double)100)*(width)));
views.get("clvcandidatos").vw.setWidth((int)((0.98*100d / (double)100)*(width)-(0.02*100d / (double)100)*(width)));
views.get("clvcandidatos").vw.setTop((int)((0.03*100d / (double)100)*(height)));
// clvcandidatos ends one scaled unit past 77% of height, overlapping the top of ptotalvotos by
// that amount; with height 1000 and scale 2 it is 770 + 2 - 30 = 742 tall.
views.get("clvcandidatos").vw.setHeight((int)((0.77*100d / (double)100)*(height)+(1d)*(scale)-(0.03*100d / (double)100)*(height)));
views.get("ptotalvotos").vw.setLeft((int)((0d)*(width)));
views.get("ptotalvotos").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("ptotalvotos").vw.setTop((int)((0.77*100d / (double)100)*(height)));
views.get("ptotalvotos").vw.setHeight((int)((0.83*100d / (double)100)*(height)-(0.77*100d / (double)100)*(height)));
// The title label and the vote total sit side by side in one row 6% of height tall, splitting the
// width at 73%.
views.get("lbtitulovotoscontabilizados").vw.setLeft((int)((0.03*100d / (double)100)*(width)));
views.get("lbtitulovotoscontabilizados").vw.setWidth((int)((0.73*100d / (double)100)*(width)-(0.03*100d / (double)100)*(width)));
views.get("lbtitulovotoscontabilizados").vw.setTop((int)((0d)*(height)));
views.get("lbtitulovotoscontabilizados").vw.setHeight((int)((0.06*100d / (double)100)*(height)-((0d)*(height))));
views.get("votostodoscandidatos").vw.setLeft((int)((0.73*100d / (double)100)*(width)));
views.get("votostodoscandidatos").vw.setWidth((int)((0.98*100d / (double)100)*(width)-(0.73*100d / (double)100)*(width)));
views.get("votostodoscandidatos").vw.setTop((int)((0d)*(height)));
views.get("votostodoscandidatos").vw.setHeight((int)((0.06*100d / (double)100)*(height)-((0d)*(height))));
views.get("pnoticias").vw.setLeft((int)((0d)*(width)));
views.get("pnoticias").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
// pnoticias, and pperfil further down, reuse pinicio's rectangle under the toolbar, so they depend
// on the toolbar being sized first in the same way.
views.get("pnoticias").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight())));
views.get("pnoticias").vw.setHeight((int)((100d / (double)100)*(height)-((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight()))));
views.get("lbselecionecandidato").vw.setLeft((int)((0.05*100d / (double)100)*(width)));
views.get("lbselecionecandidato").vw.setWidth((int)((0.95*100d / (double)100)*(width)-(0.05*100d / (double)100)*(width)));
views.get("lbselecionecandidato").vw.setTop((int)((0d)*(height)));
views.get("lbselecionecandidato").vw.setHeight((int)((0.08*100d / (double)100)*(height)-((0d)*(height))));
views.get("listcandnoticias").vw.setLeft((int)((0.05*100d / (double)100)*(width)));
views.get("listcandnoticias").vw.setWidth((int)((0.95*100d / (double)100)*(width)-(0.05*100d / (double)100)*(width)));
views.get("listcandnoticias").vw.setTop((int)((0.09*100d / (double)100)*(height)));
views.get("listcandnoticias").vw.setHeight((int)((0.82*100d / (double)100)*(height)-(0.09*100d / (double)100)*(height)));
// The news container, its list and the web view all share one rectangle from 0 to 82% of height.
views.get("pclvnoticias").vw.setLeft((int)((0d)*(width)));
views.get("pclvnoticias").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("pclvnoticias").vw.setTop((int)((0d)*(height)));
views.get("pclvnoticias").vw.setHeight((int)((0.82*100d / (double)100)*(height)-((0d)*(height))));
views.get("clvnoticias").vw.setLeft((int)((0d)*(width)));
views.get("clvnoticias").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("clvnoticias").vw.setTop((int)((0d)*(height)));
views.get("clvnoticias").vw.setHeight((int)((0.82*100d / (double)100)*(height)-((0d)*(height))));
views.get("pwebnoticias").vw.setLeft((int)((0d)*(width)));
views.get("pwebnoticias").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("pwebnoticias").vw.setTop((int)((0d)*(height)));
views.get("pwebnoticias").vw.setHeight((int)((0.82*100d / (double)100)*(height)-((0d)*(height))));
views.get("webnoticiaslink").vw.setLeft((int)((0d)*(width)));
views.get("webnoticiaslink").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("webnoticiaslink").vw.setTop((int)((0d)*(height)));
views.get("webnoticiaslink").vw.setHeight((int)((0.82*100d / (double)100)*(height)-((0d)*(height))));
views.get("pperfil").vw.setLeft((int)((0d)*(width)));
views.get("pperfil").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("pperfil").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight())));
views.get("pperfil").vw.setHeight((int)((100d / (double)100)*(height)-((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight()))));
views.get("listaperfilcandidatos").vw.setLeft((int)((0d)*(width)));
views.get("listaperfilcandidatos").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("listaperfilcandidatos").vw.setTop((int)((0d)*(height)));
views.get("listaperfilcandidatos").vw.setHeight((int)((0.82*100d / (double)100)*(height)-((0d)*(height))));
views.get("pcimaperfil").vw.setLeft((int)((0d)*(width)));
views.get("pcimaperfil").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("pcimaperfil").vw.setTop((int)((0d)*(height)));
views.get("pcimaperfil").vw.setHeight((int)((0.33*100d / (double)100)*(height)-((0d)*(height))));
// The party image occupies 70–98% of width and 1–16% of height; the profile image below is
// centered horizontally between 32% and 68% of width.
views.get("imgpartidoperfil").vw.setLeft((int)((0.7*100d / (double)100)*(width)));
views.get("imgpartidoperfil").vw.setWidth((int)((0.98*100d / (double)100)*(width)-(0.7*100d / (double)100)*(width)));
views.get("imgpartidoperfil").vw.setTop((int)((0.01*100d / (double)100)*(height)));
views.get("imgpartidoperfil").vw.setHeight((int)((0.16*100d / (double)100)*(height)-(0.01*100d / (double)100)*(height)));
views.get("imgperfil").vw.setLeft((int)((0.32*100d / (double)100)*(width)));
views.get("imgperfil").vw.setWidth((int)((0.68*100d / (double)100)*(width)-(0.32*100d / (double)100)*(width)));
views.get("imgperfil").vw.setTop((int)((0.02*100d / (double)100)*(height)));
views.get("imgperfil").vw.setHeight((int)((0.2*100d / (double)100)*(height)-(0.02*100d / (double)100)*(height)));
// imgrede1 starts five scaled units below imgperfil and ends at 26% of height, so it shrinks as
// scale grows; height 1000 and scale 2 give a top of 20 + 180 + 10 = 210 and a height of 50.
views.get("imgrede1").vw.setLeft((int)((0.335*100d / (double)100)*(width)));
views.get("imgrede1").vw.setWidth((int)((0.425*100d / (double)100)*(width)-(0.335*100d / (double)100)*(width)));
views.get("imgrede1").vw.setTop((int)((views.get("imgperfil").vw.getTop())+(views.get("imgperfil").vw.getHeight())+(5d)*(scale)));
views.get("imgrede1").vw.setHeight((int)((0.26*100d / (double)100)*(height)-(((views.get("imgperfil").vw.getTop())+(views.get("imgperfil").vw.getHeight())+(5d)*(scale)))));
// imgrede2 and imgrede3 copy imgrede1's top and size and are chained left to right with a gap of
// 3% of width. With width 720, imgrede1 sits at 241 and is (int)64.8 = 64 wide, imgrede2 at
// (int)(241 + 64 + 21.6) = 326, and imgrede3 at 411.
views.get("imgrede2").vw.setLeft((int)((views.get("imgrede1").vw.getLeft())+(views.get("imgrede1").vw.getWidth())+(0.03*100d / (double)100)*(width)));
views.get("imgrede2").vw.setTop((int)((views.get("imgrede1").vw.getTop())));
views.get("imgrede2").vw.setWidth((int)((views.get("imgrede1").vw.getWidth())));
views.get("imgrede2").vw.setHeight((int)((views.get("imgrede1").vw.getHeight())));
views.get("imgrede3").vw.setLeft((int)((views.get("imgrede2").vw.getLeft())+(views.get("imgrede2").vw.getWidth())+(0.03*100d / (double)100)*(width)));
views.get("imgrede3").vw.setTop((int)((views.get("imgrede1").vw.getTop())));
views.get("imgrede3").vw.setWidth((int)((views.get("imgrede1").vw.getWidth())));
views.get("imgrede3").vw.setHeight((int)((views.get("imgrede1").vw.getHeight())));
// The name/party strip covers 27–33% of height, just below the bottom edge of the social icons at
// 26%.
views.get("pnomepartido").vw.setLeft((int)((0d)*(width)));
views.get("pnomepartido").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("pnomepartido").vw.setTop((int)((0.27*100d / (double)100)*(height)));
views.get("pnomepartido").vw.setHeight((int)((0.33*100d / (double)100)*(height)-(0.27*100d / (double)100)*(height)));
views.get("lbnomeperfil").vw.setLeft((int)((0d)*(width)));
views.get("lbnomeperfil").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("lbnomeperfil").vw.setTop((int)((0d)*(height)));
views.get("lbnomeperfil").vw.setHeight((int)((0.06*100d / (double)100)*(height)-((0d)*(height))));
views.get("tabinfo").vw.setLeft((int)((0d)*(width)));
views.get("tabinfo").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
// tabinfo fills from the strip's bottom edge down to 82% of height; with height 1000 that is a top
// of 330 and a height of 490.
views.get("tabinfo").vw.setTop((int)((views.get("pnomepartido").vw.getTop())+(views.get("pnomepartido").vw.getHeight())));
views.get("tabinfo").vw.setHeight((int)((0.82*100d / (double)100)*(height)-((views.get("pnomepartido").vw.getTop())+(views.get("pnomepartido").vw.getHeight()))));
views.get("pfundoimg").vw.setLeft((int)((0d)*(width)));
views.get("pfundoimg").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
// These three views take the whole width and height, using literal 0 tops instead of a height
// fraction.
views.get("pfundoimg").vw.setTop((int)(0));
views.get("pfundoimg").vw.setHeight((int)((100d / (double)100)*(height)-(0)));
views.get("webtweet").vw.setLeft((int)((0d)*(width)));
views.get("webtweet").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("webtweet").vw.setTop((int)(0));
views.get("webtweet").vw.setHeight((int)((100d / (double)100)*(height)-(0)));
views.get("imgtwitter").vw.setLeft((int)((0d)*(width)));
views.get("imgtwitter").vw.setWidth((int)((100d / (double)100)*(width)-((0d)*(width))));
views.get("imgtwitter").vw.setTop((int)(0));
views.get("imgtwitter").vw.setHeight((int)((100d / (double)100)*(height)-(0)));
}
}
