/*
 * Shows a finished photo grid with its share bar and saves it without being asked. One second
 * after the view is created, saveRunnable renders frameLayout to a JPEG, records its path in url
 * and briefly shows a Saved label. Later saves overwrite that same file. A click is ignored while
 * an animation is running; otherwise it plays a pulse and then goes back, opens the editor or done
 * screen with url, or shares url through one of several apps.
 */
package com.TelreFen.SweetSelfie.ui;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.utility.AnimUtils;
import com.TelreFen.SweetSelfie.utility.ICallBack;
import com.TelreFen.SweetSelfie.utility.ImageUtility;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MainFrag extends PhotoGridFrag {

    @BindView(R.id.contShare)
    View contShare;

    @BindView(R.id.ivGoToMain)
    View ivGoToMain;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView hsv;
    @BindView(R.id.tvSaved)
    TextView tvSaved;

    /**
     * Created in onCreate so that onViewCreated can post the delayed save on it.
     */
    private Handler handler;
    private AnimUtils animUtils;

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        animUtils = AnimUtils.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        // The ad banner is refreshed on either host activity; any other host leaves it as it is.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdView();
        }
        View root = inflater.inflate(R.layout.frag_main, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the bottom share strip stretch when scrolled past either end.
        OverScrollDecoratorHelper.setUpOverScroll(hsv);
        // Saves the grid by itself once its photos have had time to load.
        handler.postDelayed(saveRunnable, 1000);
    }

    /**
     * The saved file's path. It stays null until a save succeeds, and every later save writes over
     * this same path.
     */
    private String url;

    @OnClick({R.id.ivBack, R.id.ivGoToMain, R.id.shareFacebook, R.id.sharewhatsapp, R.id.share, R.id.shareInsta, R.id.shareTwitter, R.id.ivBackShare, R.id.ivGoToShare})
    protected void onClick(View view) {
        // While an animation is running, taps are dropped, so a second tap cannot start another
        // navigation.
        if (animUtils.animationRunning) {
            return;
        }
        handleClick(view);
    }

    private void handleClick(final View view) {
        // The action runs only after the pulse animation has finished, so the tapped view's effect
        // is always seen first.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                switch (view.getId()) {
                    //back pressed.
                    case R.id.ivBackShare:
                    case R.id.ivBack:
                        getActivity().onBackPressed();
                        break;
                    //go to edit frag.
                    case R.id.ivGoToMain:
                        // A save is forced if the timed save has not yet produced a file. If it
                        // fails, url stays null and goToEdit does nothing with it.
                        if (url == null) {
                            onSaveClick();
                        }
                        // The top back-stack entry is popped before the next screen is opened. The
                        // editor's from value then comes from goToEdit's CameraFrag check.
                        getFragmentManager().popBackStack();
                        ((MainActivity) getActivity()).goToEdit(url);
                        break;
                    //go to done frag.
                    case R.id.ivGoToShare:
                        if (url == null) {
                            onSaveClick();
                        }
                        getFragmentManager().popBackStack();
                        ((MainActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), CameraFrag.class.getName(), DoneFragment.getBundle(url));
                        break;
                    //share image.
                    case R.id.share:
                        // The plain share passes null where the app-specific shares pass
                        // frameLayout.
                        appUtilityMethods.shareImage(getActivity(), url, null);
                        break;
                    //share image on facebook.
                    case R.id.shareFacebook:
                        appUtilityMethods.shareImageOnFacebook(getActivity(), url, frameLayout);
                        break;
                    //share image on instagram.
                    case R.id.shareInsta:
                        appUtilityMethods.shareImageOnInstagram(getActivity(), url, frameLayout);
                        break;
                    //share image on twitter.
                    case R.id.shareTwitter:
                        appUtilityMethods.shareImageOnTwitter(getActivity(), url, frameLayout);
                        break;
                    //share image on whatsapp.
                    case R.id.sharewhatsapp:
                        appUtilityMethods.shareImageOnWhatsApp(getActivity(), url, frameLayout);
                        break;
                }
            }
        });
    }

    //Save image
    public void onSaveClick() {
        String saveUrl;
        // Renders the current frame to a bitmap; if that gives null, nothing is saved and url is
        // left as it was.
        Bitmap bitmap = this.imageUtility.loadBitmapFromView(this.frameLayout);
        if (bitmap != null) {
            if (url == null) {
                // The first save asks for a new output file path ending in .jpg. saveBitmapToPath
                // returns the written path, and a null return leaves url unchanged.
                saveUrl = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
                saveUrl = imageUtility.saveBitmapToPath(bitmap, saveUrl);
            } else {
                saveUrl = imageUtility.saveBitmapToPath(bitmap, url);
            }
            if (saveUrl != null) {
                // Only a successful write updates the gallery and url, so later saves overwrite
                // this file instead of creating new ones.
                imageUtility.updateGallery(getActivity(), saveUrl);
                url = saveUrl;
            }
        }
    }

    /**
     * Runs one second after the view is created. It saves the grid and shows tvSaved, which waits
     * 1000 ms and then fades to transparent over 500 ms, about 1.5 s in all, before being set to
     * GONE.
     */
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // The delayed post can run after the fragment has left its activity; in that case it
            // stops before any save or view access.
            if (getActivity() == null) {
                return;
            }
            onSaveClick();
            tvSaved.setVisibility(View.VISIBLE);
            tvSaved.animate().setDuration(500).setStartDelay(1000).alpha(0.0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) {

                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    tvSaved.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(final Animator animation) {

                }

                @Override
                public void onAnimationRepeat(final Animator animation) {

                }
            }).start();
        }
    };

}
