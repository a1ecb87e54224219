/*
 * Shows one introduction page made of a thumbnail image and an HTML page, both read by file name
 * from the intro folders of the app's bundled assets. The three-argument constructor supplies the
 * two names and a Context. The names are saved with the instance state and restored in onCreate.
 * onCreateView inflates the layout, looks up both views, and schedules a task that fills them one
 * second later. The Handler is created without a Looper, so the task runs on the thread that
 * called onCreateView, the main thread.
 */
package com.fenvofen.coleman.handandarmbodymassage.elv.cole.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvofen.coleman.handandarmbodymassage.R;

public class Elv_Cole_DynamicIntro extends Fragment {

    ImageView imageView;
    String image,file;
    WebView webviewintro01;Context context;
    /**
     * Needed so the framework can recreate the fragment; image, file and context stay null until
     * onCreate restores them from a saved bundle.
     */
    public Elv_Cole_DynamicIntro()
    {
    }

    public Elv_Cole_DynamicIntro(Context c, String images, String file)
    {
        image = images;
        this.file=file;
        this.context=c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the system after a rotation or restore gets its names back here.
        if (savedInstanceState != null)
        {
            image = savedInstanceState.getString("image");
            file = savedInstanceState.getString("file");
            // The original Context is not saved, so the hosting activity stands in after a
            // restore.
            context = getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("image", image);
        outState.putString("file", file);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.elv_cole_intro01, container,
                false);
        imageView = (ImageView) rootView.findViewById(R.id.imgintro);
        webviewintro01 =(WebView)rootView.findViewById(R.id.webviewintro1);
        Handler hnd =new Handler();


        hnd.postDelayed(new Runnable() {
            @Override
            public void run() {
                // asBitmap decodes the asset as a still bitmap. Unlike the tip fragment, no error
                // drawable is set here.
                Glide.with(context)
                        .load("file:///android_asset/yoga_intro/intro_thumb/"+ image)
                        .asBitmap()
                        .into(imageView);
                webviewintro01.loadUrl("file:///android_asset/yoga_intro/intro_file/"+ file);
            }
        }, 1000);

        return rootView;
    }
}
