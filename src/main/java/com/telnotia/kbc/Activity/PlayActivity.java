/*
 * Runs a timed multiple-choice quiz screen. GetData loads the questions from the database and
 * builds a fixed prize ladder, then setQuestion reveals each question and its four options one per
 * second, after which StartTimer begins a two-minute countdown and enables input. A tapped option
 * is confirmed in a dialog. A right answer stores the ladder prize for the user and advances
 * Question_No, the index shared by both lists, with cheque screens after the fifth and tenth
 * answers and when the last question is answered; a wrong answer or a time-out ends the round
 * through PlayAgain. Three lifelines, each usable once per screen, act on the current question:
 * fifty-fifty hides two wrong options, the audience poll draws a pie chart weighted to the right
 * option, and phone-a-friend pauses the main countdown for a one-minute call that reveals the
 * answer.
 */
package com.telnotia.kbc.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telnotia.kbc.Adapter.ScoreBoardAdapter;
import com.telnotia.kbc.Pojo.Pojo_QuestionAns;
import com.telnotia.kbc.Pojo.Pojo_r_level;
import com.telnotia.kbc.R;
import com.telnotia.kbc.SqliteDB.DatabaseHelper;
import com.telnotia.kbc.Utils.TinyDB;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;

public class PlayActivity extends AppCompatActivity {

    PieChart mChart;
    RelativeLayout rl_score_board_lable;
    TextView tv_score_lable, tv_question, tv_ans_a, tv_ans_b, tv_ans_c, tv_ans_d, tv_fifty;
    ImageView iv_home, iv_phone_call, iv_public, iv_quite, iv_rupee_level, iv_rupee_level1;
    KonfettiView viewKonfetti;

    /**
     * Lifeline-used flags. Each is set to true the first time its lifeline runs and is never
     * cleared on this screen, and the click listeners in onCreate check them, so each lifeline
     * works once per game.
     */
    boolean is_public_opn = false;
    boolean is_fifty_fifty = false;
    boolean is_phone_of_frnd = false;

    /**
     * Index of the current question in both array_qa and arry_score. It rises by one only on a
     * confirmed right answer, so it also equals the number of right answers so far.
     */
    int Question_No = 0;

    TinyDB spdb;
    DatabaseHelper db_helper;

    LinearLayout ll_cheque_view;
    TextView tv_username;
    ArrayList<Pojo_QuestionAns> array_qa = new ArrayList<>();
    /**
     * Prize ladder in question order: index 0 holds the first question's prize. setQuestion and
     * the right-answer branch read it at Question_No, so it needs an entry for every question
     * index that is reached.
     */
    ArrayList<Pojo_r_level> arry_score;

    /**
     * Countdown state for the answer timer. setQuestion resets it to 2:00 before each question.
     * The phone lifeline pauses the timer without resetting it, so StartTimer resumes from where
     * it stopped.
     */
    int minutes = 2;
    int seconds = 0;
    /**
     * Step counter for the reveal sequence in setQuestion. It is reset to 0 at the start of
     * every reveal.
     */
    int reveal_step = 0;

    TextView tv_timer;

    TextView tv_timer_phn;
    /**
     * handler_timer stays null until the first StartTimer call. StopTimer and StartTimer_phn use
     * it without a null check, but they can only run after the answers and lifelines have been
     * enabled, and only StartTimer enables them.
     */
    Handler handler_timer, handler_timer_phn;
    Runnable runnable_timer, runnable_timer_phn;
    /**
     * Prize text of the last right answer, kept as the display string from arry_score, for example
     * "80,000". It stays "0" until the first right answer.
     */
    String UserWinRupees = "0";
    TextView tv_user;
    TextView tv_rupees;
    /**
     * Kept in a field rather than a local so that the phone timer's expiry branch can dismiss the
     * same dialog that PhoneOfFrnd opened.
     */
    AlertDialog dialog_phn;
    int minutes_phn, seconds_phn;

    Button phonefd;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // Keeps the display awake for as long as this activity's window is shown, so the screen
        // does not switch off during the reveal and the countdowns.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        spdb = new TinyDB(PlayActivity.this);
        db_helper = new DatabaseHelper(this);


        rl_score_board_lable = findViewById(R.id.rl_score_board_lable);
        viewKonfetti = findViewById(R.id.viewKonfetti);
        tv_score_lable = findViewById(R.id.tv_score_lable);
        tv_question = findViewById(R.id.tv_question);
        tv_ans_a = findViewById(R.id.tv_ans_a);
        tv_ans_b = findViewById(R.id.tv_ans_b);
        tv_ans_c = findViewById(R.id.tv_ans_c);
        tv_ans_d = findViewById(R.id.tv_ans_d);
        tv_fifty = findViewById(R.id.tv_fifty);

        iv_home = findViewById(R.id.iv_home);
        iv_phone_call = findViewById(R.id.iv_phone_call);
        iv_public = findViewById(R.id.iv_public);
        iv_quite = findViewById(R.id.iv_quite);
        iv_rupee_level = findViewById(R.id.iv_rupee_level);

        ll_cheque_view = findViewById(R.id.ll_cheque_view);
        tv_username = findViewById(R.id.tv_username);
        tv_timer = findViewById(R.id.tv_timer);
        iv_rupee_level1 = findViewById(R.id.iv_rupee_level1);

        tv_user = findViewById(R.id.tv_user);
        tv_rupees = findViewById(R.id.tv_rupees);

        // Answers and lifelines stay disabled here. They are enabled only by StartTimer once the
        // reveal sequence in setQuestion finishes, so nothing can be picked while the question
        // is still appearing.
        DisableClick();
        // Must come after every findViewById above, because GetData hides views and setQuestion
        // writes to the question, option and label views straight away.
        GetData();

        tv_user.setText("Hello " + spdb.getString("user_name"));

        tv_ans_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAnswerDialog(tv_ans_a, 1);
            }
        });
        tv_ans_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAnswerDialog(tv_ans_b, 2);
            }
        });
        tv_ans_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAnswerDialog(tv_ans_c, 3);
            }
        });
        tv_ans_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAnswerDialog(tv_ans_d, 4);
            }
        });

        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayAgain();
            }
        });

        iv_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogQuit();
            }
        });
        iv_phone_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EnableClick makes the phone icon clickable again for every question, so this
                // flag is what stops the lifeline from being used a second time. The same holds
                // for the other two lifeline listeners below.
                if (!is_phone_of_frnd) {
                    PhoneOfFrnd();
                }
            }
        });
        tv_fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!is_fifty_fifty) {
                    RemoveTwoOptions();
                }
            }
        });
        iv_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!is_public_opn) {
                    DialogPublicOpinion();
                }
            }
        });
        iv_rupee_level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The score board is given the current question index. It can be opened at any
                // time, because this icon is never disabled.
                DialogOpenScoreBoard(Question_No);
            }
        });

        // Loading starts when the screen opens so that an ad can be ready by the time PlayAgain
        // runs.
        FullScreenAdLoad();
    }


    private void FullScreenAdLoad() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After an ad is closed a fresh one is requested, so another ad is ready if one is
                // shown again.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void ShowAd() {
        // If no ad has finished loading, nothing is shown; PlayAgain still finishes the screen
        // either way.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Phone-a-friend lifeline. The flag and the disabled icon are set before the dialog appears.
     * It can only be reached after StartTimer has run, because the lifeline buttons are enabled
     * there, so handler_timer already exists when StartTimer_phn pauses it.
     */
    private void PhoneOfFrnd() {
        is_phone_of_frnd = true;
        iv_phone_call.setImageResource(R.drawable.iv_phone_dis);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_phonefd, null);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.setCancelable(false);
        dialog_phn = alertDialogBuilder.create();
        dialog_phn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog_phn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_phn.show();

        Button btn = v.findViewById(R.id.btn);
        TextView tv_username = v.findViewById(R.id.tv_username);
        tv_timer_phn = v.findViewById(R.id.tv_phone_timer);

        // Must come after tv_timer_phn is assigned on the line above, since StartTimer_phn writes
        // its first text into that view.
        StartTimer_phn();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main countdown resumes from the minutes and seconds where StartTimer_phn
                // paused it, because StartTimer does not reset them. The phone countdown is then
                // cancelled so its expiry branch cannot run a second time.
                dialog_phn.dismiss();
                StartTimer();
                handler_timer_phn.removeCallbacks(runnable_timer_phn);
                DialogFriendAnswer();
            }
        });
        tv_username.setText("Hello " + spdb.getString("user_name"));

    }

    /**
     * Can be closed with back or an outside tap because setCancelable is not turned off. The main
     * countdown keeps running while it is open.
     */
    private void DialogOpenScoreBoard(int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_score_board, null);
        alertDialogBuilder.setView(v);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_gettype_verticle;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        ListView lv_rupee_level = dialog.findViewById(R.id.lv_rupee_level);
        TextView tv_close = dialog.findViewById(R.id.tv_close);

        lv_rupee_level.setAdapter(new ScoreBoardAdapter(PlayActivity.this, arry_score, position));

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }


    /**
     * ans_no is the option's position, 1 to 4 for A to D, which is the same numbering that
     * getAns_key uses for the correct option.
     */
    private void ClickAnswerDialog(final View selected_view, final int ans_no) {

        // All four options and the lifelines are locked at once, so a second option cannot be
        // tapped while this confirmation is open.
        DisableClick();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_click_answer, null);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.setCancelable(false);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_gettype_horizontal;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_yes = v.findViewById(R.id.tv_yes);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the input is restored here. The countdown was never stopped, so it keeps
                // counting from where it is and can still time out while the player decides.
                EnableClick();
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The timer is stopped before the answer is judged, so a time-out tick cannot open
                // DialogTimeOut on top of the result dialogs.
                StopTimer();
                dialog.dismiss();

                if (ans_no == array_qa.get(Question_No).getAns_key()) {

                    selected_view.setBackgroundResource(R.drawable.bg_tv_sqr_sel_green);
                    // The prize is read before Question_No is advanced. For example, a right
                    // answer to the first question reads index 0, which is "5000", and Question_No
                    // then becomes 1.
                    UserWinRupees = arry_score.get(Question_No).getRupee();
                    // The user's stored score is overwritten with this prize string for the id
                    // saved in TinyDB.
                    db_helper.UpdateUserScoredata(spdb.getLong("user_id"), UserWinRupees);
                    Question_No++;

                    // Reaching array_qa.size() means the question just answered was the last one,
                    // so no next question exists and FinishGame runs instead.
                    if (Question_No < array_qa.size()) {

                        // After the fifth correct answer, FirstMilestone shows the cheque and then
                        // returns to play.
                        if (Question_No == 5)
                        {

                            FirstMilestone();

                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RightOneAnswer();
                                    // tv_rupees is written here and in the tenth-answer branch
                                    // only. On other right answers it keeps its previous text.
                                    tv_rupees.setText(UserWinRupees);
                                }
                            }, 1500);
                        }
                        else if (Question_No == 10)
                        {
                            // SecondMilestone ends the screen after 5 seconds, while the
                            // right-answer dialog is posted after 1.5 seconds.
                            SecondMilestone();

                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RightOneAnswer();
                                }
                            }, 1500);
                            tv_rupees.setText(UserWinRupees);
                        }
                        else
                        {
                            // The 1.5-second delay keeps the green highlight visible before the
                            // next dialog opens. The milestones above open their own.
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RightOneAnswer();

                                }
                            }, 1500);
                        }
                    } else {
                        // The input stays disabled from the confirmation onward, so nothing can be
                        // tapped during the final cheque screen before it closes.
                        FinishGame();

                    }
                } else {
                    selected_view.setBackgroundResource(R.drawable.bg_tv_sqr_sel_red);
                    // The correct option turns green next to the red one. If the answer key is
                    // outside 1 to 4, no option turns green.
                    int true_ans = array_qa.get(Question_No).getAns_key();
                    if (true_ans == 1)
                        tv_ans_a.setBackgroundResource(R.drawable.bg_tv_sqr_sel_green);
                    else if (true_ans == 2)
                        tv_ans_b.setBackgroundResource(R.drawable.bg_tv_sqr_sel_green);
                    else if (true_ans == 3)
                        tv_ans_c.setBackgroundResource(R.drawable.bg_tv_sqr_sel_green);
                    else if (true_ans == 4)
                        tv_ans_d.setBackgroundResource(R.drawable.bg_tv_sqr_sel_green);

                    // The delay keeps both highlights visible for 1.5 seconds before the
                    // wrong-answer dialog covers the screen.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogWrongAns();
                        }
                    }, 1500);

                }
            }
        });

    }


    /**
     * End-of-game screen: the options are hidden, the cheque with the user's name is shown,
     * confetti falls, and PlayAgain closes the screen 5 seconds later.
     */
    private void FinishGame() {
        tv_question.setText("Well Play \n Congratulations");
        tv_ans_a.setVisibility(View.GONE);
        tv_ans_b.setVisibility(View.GONE);
        tv_ans_c.setVisibility(View.GONE);
        tv_ans_d.setVisibility(View.GONE);
        ll_cheque_view.setVisibility(View.VISIBLE);
        tv_username.setText(spdb.getString("user_name"));
        // The emitter runs along a line above the top edge and streams 300 particles a second for
        // 5 seconds, which matches the 5-second close delay below.
        viewKonfetti.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.BLUE)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .setPosition(-50f, 370f, -50f, -50f)
                .stream(300, 5000L);

        Handler h_close = new Handler();
        h_close.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayAgain();
            }
        }, 5000);
    }
    /**
     * Does the same as FinishGame: after 5 seconds it calls PlayAgain, which shows an ad if one is
     * loaded and finishes the screen.
     */
    private void SecondMilestone() {
        tv_question.setText("Well Play \n Congratulations");
        tv_ans_a.setVisibility(View.GONE);
        tv_ans_b.setVisibility(View.GONE);
        tv_ans_c.setVisibility(View.GONE);
        tv_ans_d.setVisibility(View.GONE);
        ll_cheque_view.setVisibility(View.VISIBLE);
        tv_username.setText(spdb.getString("user_name"));
        viewKonfetti.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.BLUE)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .setPosition(-50f, 370f, -50f, -50f)
                .stream(300, 5000L);

        Handler h_close = new Handler();
        h_close.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayAgain();
            }
        }, 5000);
    }

    /**
     * Fifth-question milestone. Unlike the other two, it hides the cheque after 5 seconds rather
     * than finishing; the right-answer dialog's next shows the next question.
     */
    private void FirstMilestone() {
        tv_question.setText("Well Play \n Congratulations");
        tv_ans_a.setVisibility(View.GONE);
        tv_ans_b.setVisibility(View.GONE);
        tv_ans_c.setVisibility(View.GONE);
        tv_ans_d.setVisibility(View.GONE);
        ll_cheque_view.setVisibility(View.VISIBLE);
        tv_username.setText(spdb.getString("user_name"));

        viewKonfetti.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.BLUE)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .setPosition(-50f, 370f, -50f, -50f)
                .stream(300, 5000L);

        Handler h_close = new Handler();
        h_close.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the cheque is hidden here. The question and options come back when the next
                // setQuestion reveal runs from the right-answer dialog.
                ll_cheque_view.setVisibility(View.GONE);
            }
        }, 5000);

    }

    /**
     * This dialog's next button is the only place in the code that shows the following question
     * after a right answer. It cannot be cancelled, so the player has to press next to go on.
     */
    private void RightOneAnswer() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_right_answer, null);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        TextView tv_next = dialog.findViewById(R.id.tv_next);
        KonfettiView dialog_viewKonfetti = dialog.findViewById(R.id.dialog_viewKonfetti);
        dialog_viewKonfetti.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(180.0, 180.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .setPosition(0f, 6000f, 0f, 0f)
                .stream(300, 5000L);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Question_No was already advanced in ClickAnswerDialog, so this shows the next
                // question. setQuestion also re-enables input once its reveal has finished.
                setQuestion(Question_No);

            }
        });
    }

    /**
     * Cannot be cancelled; its only button calls PlayAgain, so a wrong answer always ends the
     * game.
     */
    private void DialogWrongAns() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_wrong_answer, null);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        TextView tv_play_again = dialog.findViewById(R.id.tv_play_again);

        tv_play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PlayAgain();
            }
        });
    }

    /**
     * The correct option and one wrong option are kept. For example, a key of 3 (C) removes A and
     * D and leaves B and C. A key outside 1 to 4 removes nothing and leaves the lifeline unused.
     */
    private void RemoveTwoOptions() {


        int trueAns = array_qa.get(Question_No).getAns_key();
        if (trueAns == 1) {
            RemoveViews(tv_ans_b, tv_ans_d);
        } else if (trueAns == 2) {
            RemoveViews(tv_ans_c, tv_ans_d);
        } else if (trueAns == 3) {
            RemoveViews(tv_ans_a, tv_ans_d);
        } else if (trueAns == 4) {
            RemoveViews(tv_ans_a, tv_ans_b);
        }

    }

    /**
     * The slide-out animations are attached before GONE so the options animate away. The views are
     * made visible again by the next setQuestion reveal, so the removal lasts one question only.
     */
    private void RemoveViews(TextView opt_one, TextView opt_two) {
        opt_one.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        opt_two.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
        opt_one.setVisibility(View.GONE);
        opt_two.setVisibility(View.GONE);
        // The grey text shows that the lifeline is spent. The view stays enabled, and it is the
        // is_fifty_fifty flag that blocks further use.
        tv_fifty.setTextColor(getResources().getColor(R.color.gray_disable));
        is_fifty_fifty = true;
    }


    /**
     * Can be cancelled, and the main countdown keeps running while the poll is open.
     */
    private void DialogPublicOpinion() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_public_opinion, null);
        alertDialogBuilder.setView(v);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView tv_close = dialog.findViewById(R.id.tv_close);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        // mChart must point at this dialog's chart before setData, because setData writes its data
        // into mChart.
        mChart = dialog.findViewById(R.id.chart_view);

        // The lifeline counts as used as soon as the poll opens, even if the dialog is closed
        // straight away.
        is_public_opn = true;
        iv_public.setImageResource(R.drawable.iv_pub_dis);
        // Each slice is labelled with its share of the total. The fixed vote counts in setData
        // each add up to 100, so the labels match the raw numbers.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(18f);
        mChart.setTransparentCircleRadius(15f);

        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        setData(4, 100);

        // The slices sweep in over 1.4 seconds, easing in and out.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        mChart.setEntryLabelColor(Color.WHITE);

        mChart.setEntryLabelTextSize(12f);

    }


    /**
     * The chart's votes depend only on the current question's answer key and are not random. If
     * the key is outside 1 to 4, the data set has no entries and the chart shows no slices.
     */
    private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // the correct option always gets the largest share of votes
        if (array_qa.get(Question_No).getAns_key() == 1) {
            // The four counts add up to 100, for example 40 + 17 + 19 + 24.
            entries.add(new PieEntry(40, "A"));
            entries.add(new PieEntry(17, "B"));
            entries.add(new PieEntry(19, "C"));
            entries.add(new PieEntry(24, "D"));
        } else if (array_qa.get(Question_No).getAns_key() == 2) {
            entries.add(new PieEntry(15, "A"));
            entries.add(new PieEntry(55, "B"));
            entries.add(new PieEntry(12, "C"));
            entries.add(new PieEntry(18, "D"));
        } else if (array_qa.get(Question_No).getAns_key() == 3) {
            entries.add(new PieEntry(15, "A"));
            entries.add(new PieEntry(15, "B"));
            entries.add(new PieEntry(60, "C"));
            entries.add(new PieEntry(10, "D"));
        } else if (array_qa.get(Question_No).getAns_key() == 4) {
            entries.add(new PieEntry(20, "A"));
            entries.add(new PieEntry(20, "B"));
            entries.add(new PieEntry(25, "C"));
            entries.add(new PieEntry(35, "D"));
        }


        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.rgb(101, 115, 245));
        colors.add(Color.rgb(22, 135, 245));
        colors.add(Color.rgb(150, 50, 145));
        colors.add(Color.rgb(203, 120, 125));


        // The colours are given to the slices in entry order, so A always gets the first colour
        // and D the fourth.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // PercentFormatter adds a percent sign to the values, which setUsePercentValues has
        // already turned into percentages.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // The chart is redrawn with the new data and with no slice highlighted.
        mChart.invalidate();
    }


    /**
     * Back does nothing on this screen. The player can only leave through home, quit, or the
     * end-of-game dialogs.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Cannot be cancelled. Cancel only closes the dialog, and exit closes this screen and the main
     * one.
     */
    private void DialogQuit() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_quit, null);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.setCancelable(false);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_exit = v.findViewById(R.id.tv_exit);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                QuitDestroy();
            }
        });
    }

    /**
     * Finishes the activity held in MainActivity.instance as well as this one, so quitting leaves
     * both screens.
     */
    private void QuitDestroy() {
        MainActivity.instance.finish();
        finish();
    }

    /**
     * The ad is shown first, then the screen finishes underneath it. Home, the wrong-answer and
     * time-out dialogs, and the ends of FinishGame and SecondMilestone all come through here.
     */
    private void PlayAgain() {
        ShowAd();
        finish();
    }

    /**
     * All five views are hidden first, and the tick chain below brings them back one per second,
     * so each question takes about 6 seconds before the timer starts and input is enabled.
     */
    private void setQuestion(int position) {
        tv_question.setVisibility(View.GONE);
        tv_ans_a.setVisibility(View.GONE);
        tv_ans_b.setVisibility(View.GONE);
        tv_ans_c.setVisibility(View.GONE);
        tv_ans_d.setVisibility(View.GONE);
        reveal_step = 0;

        // reveal the question and then each option one per second, then start the timer
        final Handler h_anim = new Handler();
        h_anim.postDelayed(new Runnable() {
            public void run() {
                // Leftover animations on the options are cleared on every tick, including the
                // slide-outs set by RemoveViews, so they do not replay when the options become
                // visible again.
                tv_ans_a.clearAnimation();
                tv_ans_b.clearAnimation();
                tv_ans_c.clearAnimation();
                tv_ans_d.clearAnimation();


                reveal_step++;
                if (reveal_step == 1) {
                    tv_question.startAnimation(AnimationUtils.loadAnimation(PlayActivity.this, R.anim.tv_anim));
                    tv_question.setVisibility(View.VISIBLE);
                    h_anim.postDelayed(this, 1000);
                } else if (reveal_step == 2) {
                    tv_ans_a.startAnimation(AnimationUtils.loadAnimation(PlayActivity.this, R.anim.tv_anim));
                    tv_ans_a.setVisibility(View.VISIBLE);
                    h_anim.postDelayed(this, 1000);
                } else if (reveal_step == 3) {

                    tv_ans_b.startAnimation(AnimationUtils.loadAnimation(PlayActivity.this, R.anim.tv_anim));
                    tv_ans_b.setVisibility(View.VISIBLE);
                    h_anim.postDelayed(this, 1000);
                } else if (reveal_step == 4) {

                    tv_ans_c.startAnimation(AnimationUtils.loadAnimation(PlayActivity.this, R.anim.tv_anim));
                    tv_ans_c.setVisibility(View.VISIBLE);
                    h_anim.postDelayed(this, 1000);
                } else if (reveal_step == 5) {

                    tv_ans_d.startAnimation(AnimationUtils.loadAnimation(PlayActivity.this, R.anim.tv_anim));
                    tv_ans_d.setVisibility(View.VISIBLE);
                    h_anim.postDelayed(this, 1000);
                } else {
                    // At the sixth tick, about 6 seconds in, nothing more is posted, and the
                    // countdown is reset to 2:00 before it starts.
                    h_anim.removeCallbacks(this);
                    minutes = 2;
                    seconds = 0;
                    StartTimer();
                }
            }
        }, 1000);


        // The label always uses Question_No, not position; every call passes Question_No, so the
        // two are equal. For example, index 0 gives "Question No.1 for  ₹ 5000".
        tv_score_lable.setText("Question No." + arry_score.get(Question_No).getQ_no() + " for  ₹ " + arry_score.get(Question_No).getRupee());
        // The neutral background replaces the green or red highlight left from the previous
        // answer.
        tv_ans_a.setBackgroundResource(R.drawable.selectore_tv_squr);
        tv_ans_b.setBackgroundResource(R.drawable.selectore_tv_squr);
        tv_ans_c.setBackgroundResource(R.drawable.selectore_tv_squr);
        tv_ans_d.setBackgroundResource(R.drawable.selectore_tv_squr);
        // The text is filled in at once, before the first tick, so each view already holds its new
        // content when the reveal makes it visible.
        tv_question.setText(array_qa.get(position).getQuestion());
        tv_ans_a.setText("A) " + array_qa.get(position).getAns_a());
        tv_ans_b.setText("B) " + array_qa.get(position).getAns_b());
        tv_ans_c.setText("C) " + array_qa.get(position).getAns_c());
        tv_ans_d.setText("D) " + array_qa.get(position).getAns_d());
    }

    /**
     * Called by the end of setQuestion's reveal, by the phone dialog's button and by the phone
     * timer's expiry. It counts down from the current minutes and seconds, which only setQuestion
     * resets.
     */
    private void StartTimer() {

        // This is the only place where the answers and lifelines are enabled, so input opens only
        // when a countdown starts or resumes.
        EnableClick();

        // The starting text is formatted as each tick's is. For example, 2 and 0 give "02 : 00".
        tv_timer.setText("0" + minutes + " : " + (seconds < 10 ? "0" + seconds : seconds));
        tv_timer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.open_scroll_horizontal));
        tv_timer.setVisibility(View.VISIBLE);
        // A countdown still running from an earlier call is cancelled, so only one ever runs.
        if (handler_timer != null) handler_timer.removeCallbacks(runnable_timer);
        handler_timer = new Handler();
        handler_timer.postDelayed(runnable_timer = new Runnable() {
            @Override
            public void run() {
                // Once home or quit closes the screen, the countdown ends without a time-out.
                if (isFinishing()) return;
                // The runnable is stored as it is posted, so StopTimer and StartTimer_phn cancel
                // the timer through this reference even before its first tick.
                // Borrowing a minute: 2:00 becomes 1:59 on the first tick. 0:00 sets minutes to
                // -1, which is the timeout, so a fresh question times out on the 121st tick.
                if (seconds == 0) {
                    seconds = 60;
                    minutes--;
                }
                // After a borrow, seconds goes from 60 to 59, so the display reads 59 and never
                // shows 60.
                seconds--;
                if (minutes >= 0) {
                    tv_timer.setText("0" + minutes + " : " + (seconds < 10 ? "0" + seconds : seconds));
                    handler_timer.postDelayed(this, 1000);
                } else {
                    handler_timer.removeCallbacks(this);
                    DialogTimeOut();
                }
            }
        }, 1000);
    }

    /**
     * Phone-friend countdown of one minute. It first pauses the main timer. At expiry (the 61st
     * tick) it closes the phone dialog, resumes the main timer and shows the friend's answer, as
     * the button does.
     */
    private void StartTimer_phn() {
        minutes_phn = 1;
        seconds_phn = 0;
        // The main countdown is cancelled but minutes and seconds are left as they were, so it
        // later resumes without losing or gaining time.
        handler_timer.removeCallbacks(runnable_timer);
        // With 1 and 0 the starting text reads "01 : 00".
        tv_timer_phn.setText("0" + minutes_phn + " : " + seconds_phn + "0");
        tv_timer_phn.setAnimation(AnimationUtils.loadAnimation(this, R.anim.open_scroll_horizontal));
        tv_timer_phn.setVisibility(View.VISIBLE);
        handler_timer_phn = new Handler();
        // Stored as it is posted, so the button can stop the call even before its first tick.
        handler_timer_phn.postDelayed(runnable_timer_phn = new Runnable() {
            @Override
            public void run() {
                // Borrowing a minute: 1:00 becomes 0:59 on the first tick, and 0:00 sets
                // minutes_phn to -1, which ends the call.
                if (seconds_phn == 0) {
                    seconds_phn = 60;
                    minutes_phn--;
                }
                seconds_phn--;
                if (minutes_phn >= 0) {
                    tv_timer_phn.setText("0" + minutes_phn + " : " + (seconds_phn < 10 ? "0" + seconds_phn : seconds_phn));
                    handler_timer_phn.postDelayed(this, 1000);

                } else {
                    handler_timer_phn.removeCallbacks(this);
                    // Expiry does the same as the dialog's button, so the friend's answer is shown
                    // whether the player waits or taps.
                    dialog_phn.dismiss();
                    StartTimer();
                    DialogFriendAnswer();
                }
            }
        }, 1000);
    }

    /**
     * Cannot be cancelled, and its only button calls PlayAgain, so a time-out always ends the
     * game.
     */
    private void DialogTimeOut() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_time_out, null);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.setCancelable(false);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView tv_play_again = v.findViewById(R.id.tv_play_again);

        tv_play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PlayAgain();
            }
        });

    }

    /**
     * The friend always gives the correct option, which is built from the current question's
     * answer key.
     */
    private void DialogFriendAnswer() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialogview_answare_php, null);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.setCancelable(false);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView tv_play_again = v.findViewById(R.id.tv_play_again);

        TextView answer_is = v.findViewById(R.id.txt_phoneof_answeare);
        // The text stays empty when the key is outside 1 to 4, so the message then names no
        // option.
        String ans = "";

        if (array_qa.get(Question_No).getAns_key() == 1) {
            ans = "A : " + array_qa.get(Question_No).getAns_a();
        } else if (array_qa.get(Question_No).getAns_key() == 2) {
            ans = "B : " + array_qa.get(Question_No).getAns_b();
        } else if (array_qa.get(Question_No).getAns_key() == 3) {
            ans = "C : " + array_qa.get(Question_No).getAns_c();
        } else if (array_qa.get(Question_No).getAns_key() == 4) {
            ans = "D : " + array_qa.get(Question_No).getAns_d();
        }

        answer_is.setText("Answere from your friend is " + ans);
        tv_play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Only the main countdown is cancelled and its minutes and seconds are left as they were.
     * setQuestion resets them before the next question.
     */
    private void StopTimer() {
        handler_timer.removeCallbacks(runnable_timer);
        tv_timer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.close_scroll_horizontal));
        tv_timer.setVisibility(View.GONE);

    }

    /**
     * Runs once, from onCreate. It hides the timer and the cheque, loads all questions, builds the
     * prize ladder and shows the first question.
     */
    private void GetData() {

        tv_timer.setVisibility(View.GONE);
        ll_cheque_view.setVisibility(View.GONE);
        // The question order is whatever DatabaseHelper.getQuestions returns. Question_No starts
        // at 0 and walks through that order.
        array_qa = db_helper.getQuestions();



        // Fourteen levels, indexes 0 to 13, written with Indian digit grouping for display only;
        // the strings are shown and stored as they are and never parsed.
        arry_score = new ArrayList<>();
        arry_score.add(new Pojo_r_level("5000", 1));
        arry_score.add(new Pojo_r_level("10000", 2));
        arry_score.add(new Pojo_r_level("20,000", 3));
        arry_score.add(new Pojo_r_level("40,000", 4));
        arry_score.add(new Pojo_r_level("80,000", 5));
        arry_score.add(new Pojo_r_level("1,60,000", 6));
        arry_score.add(new Pojo_r_level("3,20,000", 7));
        arry_score.add(new Pojo_r_level("6,40,000", 8));
        arry_score.add(new Pojo_r_level("12,50,000", 9));
        arry_score.add(new Pojo_r_level("25,00,000", 10));
        arry_score.add(new Pojo_r_level("50,00,000", 11));
        arry_score.add(new Pojo_r_level("1,00,00,000", 12));
        arry_score.add(new Pojo_r_level("3,00,00,000", 13));
        arry_score.add(new Pojo_r_level("7,00,00,000", 14));

        // Question_No is still 0 here, so the game opens on the first loaded question.
        setQuestion(Question_No);

    }
    /**
     * Sets both clickable and enabled to false, so taps do nothing and the views take their
     * disabled look. Home, quit and the score board icon are never disabled.
     */
    public void DisableClick() {
        tv_ans_a.setClickable(false);
        tv_ans_b.setClickable(false);
        tv_ans_c.setClickable(false);
        tv_ans_d.setClickable(false);
        iv_phone_call.setClickable(false);
        iv_public.setClickable(false);
        tv_fifty.setClickable(false);

        tv_ans_a.setEnabled(false);
        tv_ans_b.setEnabled(false);
        tv_ans_c.setEnabled(false);
        tv_ans_d.setEnabled(false);
        iv_phone_call.setEnabled(false);
        iv_public.setEnabled(false);
        tv_fifty.setEnabled(false);
    }

    /**
     * Re-enables all three lifelines as well, including ones already used. Their listeners check
     * the is_ flags, so a spent lifeline still does nothing when tapped.
     */
    public void EnableClick() {
        tv_ans_a.setClickable(true);
        tv_ans_b.setClickable(true);
        tv_ans_c.setClickable(true);
        tv_ans_d.setClickable(true);
        iv_phone_call.setClickable(true);
        iv_public.setClickable(true);
        tv_fifty.setClickable(true);
        tv_ans_a.setEnabled(true);
        tv_ans_b.setEnabled(true);
        tv_ans_c.setEnabled(true);
        tv_ans_d.setEnabled(true);
        iv_phone_call.setEnabled(true);
        iv_public.setEnabled(true);
        tv_fifty.setEnabled(true);
    }
}
