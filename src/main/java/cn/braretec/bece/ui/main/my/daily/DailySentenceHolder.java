/*
 * Shows the daily sentence card at the top of the My list and handles its actions. The constructor
 * finds the card's views and wires its clicks. It then takes the sentence from the shared AppState
 * field, falling back to the database for the holder's date and then to the network; every path
 * ends in showDailySentence, which reads that same shared field. The toggle button opens or closes
 * an overlay with a circular reveal, the card and the cloze button start a cloze test, and the
 * download button opens the poster popup.
 */
package cn.braretec.bece.ui.main.my.daily;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import audio.tts.url.util.TtsUrls;

import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.DailySentenceDao;
import cn.braretec.bece.db.model.DailySentence;
import cn.braretec.bece.ui.sentence.SentenceClozeTestActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.view.CircleImageView;
import cn.braretec.bece.view.popup.WordPopups;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.kenburnsview.KenBurnsView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import net.http.core.HttpClient;
import net.http.core.callback.ResponseCallback;

import toast.util.ToastUtils;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;

public class DailySentenceHolder extends BaseViewHolder<String> {

    /**
     * True while the overlay is hidden; each toggle click flips it right after starting its
     * animation.
     */
    boolean collapsed = true;

    KenBurnsView backgroundImage;
    TextView sentenceText, noteText, todayText;
    Button clozeTestButton;
    CircleImageView toggleButton;
    ImageButton downloadButton;

    LinearLayout contentLayout, buttonsLayout;

    CardView dailyCard;
    Animation fadeAnimation;
    /**
     * Fixed when the holder is built, so later reloads keep asking for that day even after the
     * date changes.
     */
    String dateString = DateUtil.now(DateStyle.YYYY_MM_DD);

    public void onClozeTestClick(View view) {
        // Does nothing until AppState holds a sentence with non-empty content.
        if( AppState.dailySentence != null && !AppState.dailySentence.getContent().isEmpty()){
            ArrayList<Pair<View, String>> sharedElements = new ArrayList<>();
            // The shared-element list is empty, so the transition carries no shared views; the
            // context is cast to an Activity here.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), ArrayUtil.toArray(sharedElements));
            ContextCompat.startActivity(getContext(),
                    new Intent(getContext(), SentenceClozeTestActivity.class)
                            .putExtra("keyword", "DailySentence")
                            .putExtra("sentence", AppState.dailySentence.getContent())
                            .putExtra("sentenceDef", AppState.dailySentence.getNote())
                            .putExtra("sentenceUrl", TtsUrls.build(AppState.dailySentence.getTts(), AppConfig.ttsVoice)),
                    options.toBundle());
        }
    }

    /**
     * Reveals the overlay outward from a point near the toggle button, or shrinks it back into
     * that point, and swaps the button's look to match.
     */
    public void onToggleClick(View v) {

        // get the center for the clipping circle
        int cx = (int) (backgroundImage.getRight() - (16 * density + 28 * density));
        // cx sits 44dp in from the image's right edge (88px at density 2), and the centre lies on
        // the image's bottom edge.
        int cy = backgroundImage.getBottom();

        // get the final radius for the clipping circle
        int finalRadius = (int) Math.hypot(backgroundImage.getWidth(), backgroundImage.getHeight());

        // The radius is the image diagonal, for example 500px for a 300x400 image, which is the
        // longest distance inside the image, so the circle covers the whole overlay.
        Animator animator;
        if (collapsed) {
            toggleButton.setBackgroundResource(R.drawable.rounded_bg_white);
            toggleButton.setImageResource(R.mipmap.ic_cancel);
            // The overlay is sized to the image height before it becomes visible, so it covers the
            // image exactly.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            params.height = backgroundImage.getHeight();
            contentLayout.setLayoutParams(params);

            animator = ViewAnimationUtils.createCircularReveal(contentLayout, cx, cy, 0, finalRadius);
            animator.setDuration(700);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The buttons appear only after the reveal finishes, and then fade in.
                    buttonsLayout.setVisibility(View.VISIBLE);
                    buttonsLayout.startAnimation(fadeAnimation);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // make the view visible and start the animation
            contentLayout.setVisibility(View.VISIBLE);
            animator.start();
            // Set right after starting, so a second click during the 700ms reveal already plays
            // the closing animation.
            collapsed = false;

        } else {
            toggleButton.setBackgroundResource(R.drawable.rounded_button);
            toggleButton.setImageResource(R.mipmap.ic_launcher_rounded);

            // start the animation
            animator = ViewAnimationUtils.createCircularReveal(contentLayout, cx, cy, finalRadius, 0);
            animator.setDuration(400);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The overlay and buttons leave the layout only when the shrink ends; until
                    // then the closing circle stays drawn.
                    contentLayout.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }


                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
            collapsed = true;
        }
    }

    /**
     * Pixels per dp, read in the constructor and used for the reveal centre.
     */
    float density;

    public DailySentenceHolder(ViewGroup parent) {
        super(parent, R.layout.view_my_daily);

        backgroundImage = findView(R.id.kbv_book);
        sentenceText = findView(R.id.tv_ds);
        todayText = findView(R.id.tv_today);
        noteText = findView(R.id.tv_ds_zh);
        clozeTestButton = findView(R.id.btn_sen_clozetest);
        toggleButton = findView(R.id.launchToggleAnimation);
        contentLayout = findView(R.id.linearView);
        buttonsLayout = findView(R.id.layoutButtons);
        downloadButton = findView(R.id.ib_download_daily);
        dailyCard = findView(R.id.card_ds);

        density = getContext().getResources().getDisplayMetrics().density;

        toggleButton.setClickable(true);
        toggleButton.setOnClickListener(this::onToggleClick);
        dailyCard.setClickable(true);
        dailyCard.setOnClickListener(this::onClozeTestClick);
        clozeTestButton.setOnClickListener(this::onClozeTestClick);

        todayText.setText("每日一句·" + dateString);
        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_anim);

        // A sentence already held in AppState, for any date, is used as it is; the database is
        // asked for this date only when that field is null.
        if (AppState.dailySentence == null)
            AppState.dailySentence = DailySentenceDao.getDailySentence(dateString);

        // A sentence without a poster is treated as incomplete and fetched again, so that the
        // download button has a poster to show.
        if (AppState.dailySentence == null || AppState.dailySentence.getPoster() == null || AppState.dailySentence.getPoster().isEmpty())
            loadDailySentence(dateString);
        else
            showDailySentence();

        // Without a poster, the error toast asks for a pull-down refresh, which reaches
        // reloadDailySentence through the fragment.
        downloadButton.setOnClickListener(v -> {
            if(AppState.dailySentence != null && AppState.dailySentence.getPoster() != null){
                log(AppState.dailySentence);
                WordPopups.showDailySentence(getContext(), dailyCard, AppState.dailySentence);
            }else
                ToastUtils.error(getContext(),"网络错误,请稍后尝试下拉刷新").show();
        });

    }

    public void loadDailySentence(String dateString) {
        // The date is substituted into the '{date}' placeholder of the API URL.
        String url = ApiUrls.dailySentenceUrl.replace("{date}", dateString);
        log(url);

        com.zhouyou.http.request.GetRequest request = HttpClient.get(url);
        request.timeStamp(true);
        request.execute(new ResponseCallback<String>() {
            @Override
            public void onError(ApiException e) {
                log("Response: " + e);
            }

            @Override
            public void onSuccess(String response) {
                log("获得每日一句数据:" + response);

                // The body must be a JSON object. It replaces the shared sentence and is stored in
                // the database before the card is redrawn.
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                AppState.dailySentence = new Gson().fromJson(object, DailySentence.class);
                log(AppState.dailySentence);
                DailySentenceDao.saveDailySentence(AppState.dailySentence);

                showDailySentence();
            }
        });
    }

    /**
     * Fetches from the network again for the holder's date, skipping the AppState and database
     * checks.
     */
    public void reloadDailySentence(){
        loadDailySentence(dateString);
    }

    /**
     * Requires AppState.dailySentence to be set. The background changes only when picture2 is
     * non-empty; otherwise the previous image stays.
     */
    public void showDailySentence() {
        if (AppState.dailySentence.getPicture2() != null && !AppState.dailySentence.getPicture2().isEmpty()) {
            com.bumptech.glide.RequestBuilder builder = Glide.with(getContext())
                    .load(AppState.dailySentence.getPicture2());
            builder.placeholder(R.mipmap.poster_cover);
            builder.centerCrop();
            builder.into(backgroundImage);
        }
        sentenceText.setText(AppState.dailySentence.getContent());
        noteText.setText(AppState.dailySentence.getNote());
    }

    /**
     * Left empty because the card reads everything from AppState rather than from the bound item.
     */
    @Override
    public void setData(String item) {

    }
}
