/*
 * Downloads one image from a URL on a background thread and shows it in the ImageView passed to
 * the constructor. AsyncTask runs doInBackground, which calls downloadBitmap, off the UI thread,
 * then passes its result to onPostExecute on the UI thread, which calls showBitmap.
 */
package de.norveza.forfamev1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    ImageView imageView;
    public ImageLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }


    /**
     * Only args[0] is read. Any failure (bad URL, network error) prints the stack trace and
     * returns null, and showBitmap still sets that null on the view; try-with-resources closes the
     * stream either way.
     */
    protected Bitmap downloadBitmap(String... args ) {

        Bitmap bitmap = null;
        String url = args[0];
        
        
        try (InputStream stream = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return bitmap;
    }

    protected void showBitmap ( Bitmap bitmap )
    {
    	try{
            this.imageView.setImageBitmap(bitmap);
    	}catch (Exception e){}
    }
    
    @Override
    protected Bitmap doInBackground(String... args) {
    	return  downloadBitmap (args );
    }

    @Override
    protected void  onPostExecute(Bitmap bitmap) {
        this.showBitmap(bitmap);
    }
}
