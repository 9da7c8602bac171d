package lib.test;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;

public class deviceid {
private BA ba;
public boolean IsInitialized() {
return ba != null;
}
public String  _initialize(BA _ba) throws Exception{
ba = _ba;
return "";
}
/** Shows the image file in the view, scaled to fit inside it with its proportions kept. */
public String  _img_ajusta_imagem1(ImageViewWrapper _img,String _dir,String _filename) throws Exception{
java.io.InputStream _in = anywheresoftware.b4a.objects.streams.File.open(_dir,_filename);
try {
_img.getObject().setScaleType(ImageView.ScaleType.FIT_CENTER);
_img.getObject().setImageBitmap(BitmapFactory.decodeStream(_in));
} finally {
_in.close();
}
return "";
}
}
