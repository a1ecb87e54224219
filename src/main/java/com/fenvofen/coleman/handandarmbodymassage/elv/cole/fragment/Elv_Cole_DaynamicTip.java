/*
 * Shows one tip page made of a thumbnail image and an HTML page, both read from the app's bundled
 * assets by file name. The two names and a Context come in through the three-argument constructor.
 * The names are written to the saved state and read back in onCreate when the system rebuilds the
 * fragment. onCreateView inflates the layout, finds the image and web views, and posts a task that
 * loads both assets one second later on the thread that built the view.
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

public class Elv_Cole_DaynamicTip extends Fragment {

    ImageView imageView;
    String image,file;
    WebView webviewtips1;Context context;

    /**
     * Empty constructor the framework calls when it recreates the fragment; the fields are then
     * filled only from the saved bundle in onCreate.
     */
    public Elv_Cole_DaynamicTip() {
    }

    public Elv_Cole_DaynamicTip(Context c, String images, String file) {
        image = images;
        this.file=file;
        this.context=c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the system after a rotation or restore gets its names back here.
        if (savedInstanceState != null) {
            image = savedInstanceState.getString("image");
            file = savedInstanceState.getString("file");
            // The Context is taken from the hosting activity because it is not stored in the
            // bundle.
            context = getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image", image);
        outState.putString("file", file);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.elv_cole_tip1, container,
                false);
        imageView = (ImageView) rootView.findViewById(R.id.imgtips);
        webviewtips1 = (WebView) rootView.findViewById(R.id.webviewtip1);

        Handler hnd = new Handler();
        hnd.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A failed thumbnail load shows the launcher icon instead; the name is appended as
                // is, so a null name gives a path ending in "null".
                Glide.with(context)
                        .load("file:///android_asset/yoga_basic/basic_thumb/"+ image)
                        .error(R.drawable.ic_launcher)
                        .into(imageView);
                webviewtips1.loadUrl("file:///android_asset/yoga_basic/basic_file/"+ file);

            }
        }, 1000);

        return rootView;
    }
}
