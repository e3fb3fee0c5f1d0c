package com.lannolor.kisser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.lannolor.kisser.game.GameLogic;
import com.lannolor.kisser.game.LeaderboardRow;
import com.lannolor.kisser.game.ListMenuButton;
import com.lannolor.kisser.j2me.Image;
import com.lannolor.wrapper.ButtonControl;
import com.lannolor.wrapper.TabControl;
import com.lannolor.wrapper.WCommand;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Single activity holding the game view plus native Android menus. Most state is static so that
 * the static message senders below can reach the handler and widgets without an instance.
 */
public class Main extends Activity {
	private MainView mainView;
	/**
	 * Opened by launchMoreGames through an ACTION_VIEW intent, so whatever store or browser app
	 * handles the link takes over.
	 */
	private static final String MORE_GAMES_URL = "http://market.android.com/search?q=pub:\"Example Games\"";
	/**
	 * Set in onCreate before initPhoneInput, which needs it for the layout inflater and the
	 * progress dialog. The dialog builders in the handler and the list adapters also use it.
	 */
	public static Context context;
	/**
	 * Only HIDE_NAME_INPUT, SHOW_NAME_INPUT, HIDE_CURRENT_INPUT and SHOW_CURRENT_INPUT (6 to 9)
	 * are handled by the nextView switch. Any other value sent through changeView, including
	 * SHOW_PHONE_INPUT and SHOW_LOGIN_INPUT which share value 1, falls to the default case and
	 * does nothing.
	 */
	public static final int SHOW_PHONE_INPUT = 1;
	public static final int HIDE_PHONE_INPUT = 0;
	public static final int SHOW_PHONE_INPUT_KISSER = 3;
	public static final int HIDE_PHONE_INPUT_KISSER = 2;
	public static final int SHOW_LOGIN_INPUT = 1;
	public static final int HIDE_LOGIN_INPUT = 0;
	public static final int SHOW_CAPCHA_INPUT = 5;
	public static final int HIDE_CAPCHA_INPUT = 4;
	public static final int SHOW_NAME_INPUT = 7;
	public static final int HIDE_NAME_INPUT = 6;
	public static final int SHOW_CURRENT_INPUT = 9;
	public static final int HIDE_CURRENT_INPUT = 8;

	public static GameLogic gm;

	/**
	 * One EditText serves as both the name field (showNameInput) and the captcha field
	 * (showCapcha). Its length filter switches between 10 and 100 characters depending on which
	 * mode last ran.
	 */
	public static EditText loginField;
	/**
	 * Holds the visibility hideCurrentInput read from loginField, so showCurrentInput can put it
	 * back.
	 */
	static int loginFieldVisibility;

	public static EditText passField;
	static int passFieldVisibility;

	public static TextView loginLabel;
	static int loginLabelVisibility;

	public static TextView passLabel;
	static int passLabelVisibility;

	public static CheckBox checkLabel;
	static int checkLabelVisibility;

	public static EditText phoneNumberField;
	public static EditText phoneNumberFieldKisser;
	static int phoneNumberFieldVisibility;

	public static LinearLayout phoneNumberLayout;
	public static LinearLayout phoneNumberLayoutKisser;

	public static Image titleImg;
	public static ImageView titleImgLabel;
	static int titleImgLabelVisibility;
	private FrameLayout mainLayout;

	/**
	 * Passed to setTextSize for loginLabel and loginField, so it is read as scaled pixels.
	 */
	private static int _sFontHeight = 20;

	/**
	 * True between hideCurrentInput and the next showCurrentInput. It keeps showCurrentInput from
	 * restoring stale saved visibilities.
	 */
	static boolean hidden = false;

	/**
	 * Created on the UI thread in onCreate. Every static sender posts through it, so its
	 * handleMessage code always runs on that thread, whichever thread sent the message.
	 */
	private static Handler mHandler;
	/**
	 * Created once in initPhoneInput and reused. The handler dismisses it at the start of every
	 * message and re-shows it on each progress_bar message.
	 */
	public static ProgressDialog progressDialog;

	public static FrameLayout mainMenuLayout;
	public static ImageButton navButtonPrev;
	public static ImageButton navButtonNext;
	public static ImageButton navButtonHome;

	/**
	 * Assigned only inside assignButtonHandlers. resetButtons therefore needs a create_tabs
	 * message handled before any main_menu message.
	 */
	public static Button menuButton1;
	public static Button menuButton2;
	public static Button menuButton3;
	public static Button menuButton4;
	public static Button menuButton5;

	public static LinearLayout playButton;

	public static Facebook facebook;

	public static LayoutInflater inflater;

	/**
	 * Indices 0 to 5 are used: 0 by the play button, 1 to 5 by the five menu buttons. Any array
	 * passed to createTabs must have at least six entries.
	 */
	public static TabControl[] menuTabs;
	/**
	 * One flag per entry of the current list or operator menu. It is reallocated each time such a
	 * menu is built, so flags set by earlier taps last only until the next menu.
	 */
	public static boolean[] selectedTab;
	
	public boolean landscapeMode;
	
	/**
	 * Raises the static stopBuffering flag before pausing the view, so MainView sees the flag by
	 * the time it pauses.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MainView.stopBuffering = true;
		mainView.pause();
		Log.i("Main", "onPause");

	}
	
	/**
	 * Clears the flag set in onPause. The view's pause is not undone here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MainView.stopBuffering = false;
		Log.i("Main", "onResume");
	}

	@Override
	protected void onDestroy() {
		Log.i("onDestroy", "onDestroy");
		
		super.onDestroy();

	}

	/**
	 * Returning true lets the system go on to display the options menu. While in-game, the quick
	 * menu is opened on top of that.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// 7 is the in-game state
		if (GameLogic.currGameState == 7) {
			mainView.showQuickMenu();
		}
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets up the window and widgets, then creates the handler. The handler must exist before
		// any static show* call, since every one of them dereferences mHandler.
		Log.v("main", "onCreate");
		super.onCreate(savedInstanceState);
	
		// Must come before any setContentView call, or requesting a window feature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
		// MainView is found in R.layout.main here, before initPhoneInput replaces the content view
		// with mainLayout.
		mainView = (MainView) findViewById(R.id.main);

		MainView.main = this;

		// Called after mainView is found and MainView.main is set, since it runs on the view found
		// above.
		this.mainView.createInputObjectPool();

		context = this;
		
		Log.i("Main", "onCreate");

		mainLayout = new FrameLayout(this);

		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

		// Must run after context is assigned, because it inflates the menu layout through
		// context's inflater service. It also fills in mainMenuLayout, the nav buttons and
		// playButton, which the handler uses.
		initPhoneInput();
		// Dispatches on the first marker key found, in a fixed order. A bundle that carries
		// several keys, such as recommend_menu with numberFieldLabel, takes only the earliest
		// branch. A bundle with none of the keys does nothing beyond the dismissal below.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message first closes any open progress spinner. A progress_bar message
				// closes it and then re-opens it with the new title.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				if (msg.getData().containsKey("hide_menu")) {
					mainMenuLayout.setVisibility(View.INVISIBLE);
				} else
					if (msg.getData().containsKey("nextView")) {
						// Uses 0 as the default if the key were missing. 0 matches no case here,
						// so it is a no-op.
						int nextView = msg.getData().getInt("nextView");
						switch (nextView) {
						case HIDE_NAME_INPUT:
							hideNameInput();

							break;
						case SHOW_NAME_INPUT:
							showNameInput();

							break;
						case HIDE_CURRENT_INPUT:
							hideCurrentInput();

							break;
						case SHOW_CURRENT_INPUT:
							showCurrentInput();

							break;
						default:
							break;
						}

					} else
						if (msg.getData().containsKey("create_tabs")) {
							// Copies labels from menuTabs[1] to menuTabs[5] onto the five menu
							// buttons. Index 0 belongs to the play button and gets no label.
							Button tabButton1 = (Button) mainMenuLayout.findViewById(R.id.main_menu_button_1);
							tabButton1.setText(menuTabs[1].getLabel());
							Button tabButton2 = (Button) mainMenuLayout.findViewById(R.id.main_menu_button_2);
							tabButton2.setText(menuTabs[2].getLabel());
							Button tabButton3 = (Button) mainMenuLayout.findViewById(R.id.main_menu_button_3);
							tabButton3.setText(menuTabs[3].getLabel());
							Button tabButton4 = (Button) mainMenuLayout.findViewById(R.id.main_menu_button_4);
							tabButton4.setText(menuTabs[4].getLabel());
							Button tabButton5 = (Button) mainMenuLayout.findViewById(R.id.main_menu_button_5);
							tabButton5.setText(menuTabs[5].getLabel());
							// Runs after the labels are set. It also binds the static menuButton
							// fields that resetButtons needs later.
							assignButtonHandlers();
						} else
							if (msg.getData().containsKey("main_menu")) {
								// Clears any "active" highlight left by a previous tab tap, since
								// the main menu has no selected tab.
								resetButtons();
								String[] titles = msg.getData().getStringArray("titles");
								// titles and posts are parallel arrays: entry i of posts supplies
								// the bold line, body text and optional image for the box titled
								// titles[i]. posts must be at least as long as titles.
								ButtonControl[] bcs = (ButtonControl[]) msg.getData().getSerializable("posts");

								// Empties the shared content area and returns a fresh
								// scroll-wrapped column to append boxes to.
								LinearLayout contentBoxes = wrapWithScrollView();
								if (titles != null) {
									for (int i = 0; i < titles.length; i++) {
										LinearLayout content = (LinearLayout) inflater.inflate(R.layout.main_content_box, null);
										TextView tv = (TextView) content.findViewById(R.id.content_box_title);
										tv.setText(titles[i]);
										TextView strogView = (TextView) content.findViewById(R.id.content_box_text_strong);
										strogView.setText(bcs[i].getTitle());
										TextView textView = (TextView) content.findViewById(R.id.content_box_text);
										textView.setText(bcs[i].getText());
										ImageView iv = (ImageView) content.findViewById(R.id.content_box_image);
										// The image is decoded from a base64 string only when one
										// is present. Otherwise the slot is hidden, but it still
										// takes layout space because the view is INVISIBLE, not
										// GONE.
										if (bcs[i].getImgBase64() != null) {
											iv.setImageBitmap(GameLogic.getImageFromString(bcs[i].getImgBase64()).getBitmap());
											iv.setVisibility(View.VISIBLE);
										} else {
											iv.setVisibility(View.INVISIBLE);
										}
										ImageButton ib = (ImageButton) content.findViewById(R.id.content_box_more);
										// The "more" arrow on the first box opens tab 2. Every
										// later box opens tab 3, whatever its post contains.
										if (i == 0) {
											ib.setOnClickListener(new View.OnClickListener() {
												public void onClick(View v) {
													gm.getWrapperController().switchTab(menuTabs[2].getID());
												}
											});
										} else {
											ib.setOnClickListener(new View.OnClickListener() {
												public void onClick(View v) {
													gm.getWrapperController().switchTab(menuTabs[3].getID());
												}
											});
										}
										contentBoxes.addView(content);
									}
								}
		
								TextView tv = (TextView) findViewById(R.id.playbutton_title);
								tv.setText("Kissing Frenzy");
								
								// Only the main menu gives the play button full height. Every
								// other menu branch shrinks it to height 0 and hides it.
								playButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
								playButton.setVisibility(View.VISIBLE);
								navButtonHome.setVisibility(View.INVISIBLE);
								navButtonNext.setVisibility(View.INVISIBLE);
								navButtonPrev.setVisibility(View.INVISIBLE);
								mainMenuLayout.setVisibility(View.VISIBLE);
								return;

							} 
				else if(msg.getData().containsKey("list_menu")) {
					String title = msg.getData().getString("title");
					String[] labels = msg.getData().getStringArray("labels");
					Bitmap[] bitmaps = (Bitmap[]) msg.getData().getSerializable("bitmaps");
					
					// Sized from labels before the loop, so labels must not be null here. bitmaps,
					// if present, must hold at least as many entries as labels.
					selectedTab = new boolean[labels.length];
					
					List<ListMenuButton> lb = new ArrayList<ListMenuButton>();
					
					for(int i=0; i < labels.length; i++){
						lb.add(new ListMenuButton(labels != null ? labels[i] : null, bitmaps != null ? bitmaps[i] : null));
					}

					
					LinearLayout listLayout = (LinearLayout) inflater.inflate(R.layout.menu_list, null);
					TextView tv = (TextView) listLayout.findViewById(R.id.list_menu_title);
					tv.setText(title);
					
					ListView lv = (ListView) listLayout.findViewById(R.id.list_menu_content);
					// getView ignores convertView and inflates a new button per row. The
					// ListMenuButton objects hold only the label and image to show.
					lv.setAdapter(new ArrayAdapter<ListMenuButton>(context, R.layout.menu_list_button, lb){
						
						@Override
				        public View getView(final int position, View convertView, ViewGroup parent) {
							Button button = (Button) inflater.inflate(R.layout.menu_list_button, null);
							ListMenuButton lmb = getItem(position);
							button.setText(lmb.label);
							if (lmb.image != null) {
								button.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(lmb.image), null, null, null);
							
								// The icon is inset 50 px from the left. The -50 px drawable
								// padding then pulls the label 50 px back toward the icon.
								button.setPadding(50, 10, 0, 10);
								button.setCompoundDrawablePadding(-50);
							}
							button.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// position is final so each row's listener captures its own
									// index. For example, tapping row 2 of four sends
									// {false,false,true,false} with action 101. Flags set by
									// earlier taps in the same menu remain true.
									selectedTab[position] = true; 
									gm.getWrapperController().menuAction(101, selectedTab);
								}
							});
							
							return button;
						}
					});
					
					// Replaces the content area directly with the list, without
					// wrapWithScrollView, since the ListView scrolls by itself.
					LinearLayout contentBoxes = (LinearLayout) findViewById(R.id.content_view);
					contentBoxes.removeAllViews();
					contentBoxes.addView(listLayout);

					playButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
					playButton.setVisibility(View.INVISIBLE);
					navButtonHome.setVisibility(View.VISIBLE);
					navButtonNext.setVisibility(View.INVISIBLE);
					navButtonPrev.setVisibility(View.INVISIBLE);
					mainMenuLayout.setVisibility(View.VISIBLE);
					return;
				}
				else
				if (msg.getData().containsKey("progress_bar")) {
									String title = msg.getData().getString("title");
									progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									progressDialog.setMessage(title);
									progressDialog.setCancelable(false);
									progressDialog.show();

								} else
									if (msg.getData().containsKey("leaderboard_menu")) {
										String title = msg.getData().getString("title");
										// The size value is read and discarded. The row count
										// comes from ranks.length.
										msg.getData().getInt("size");
										String[] ranks = msg.getData().getStringArray("ranks");
										String[] scores = msg.getData().getStringArray("scores");
										String[] nicknames = msg.getData().getStringArray("nicknames");
										
					
										List<LeaderboardRow> lb = new ArrayList<LeaderboardRow>();
										
										// ranks, scores and nicknames are parallel. scores and
										// nicknames must each be at least as long as ranks.
										for(int i=0; i < ranks.length; i++){
											lb.add(new LeaderboardRow(ranks[i], scores[i], nicknames[i]));
										}

										
										LinearLayout listLayout = (LinearLayout) inflater.inflate(R.layout.menu_list, null);
										TextView tv = (TextView) listLayout.findViewById(R.id.list_menu_title);
										tv.setText(title);
										
										ListView lv = (ListView) listLayout.findViewById(R.id.list_menu_content);
										lv.setAdapter(new ArrayAdapter<LeaderboardRow>(context, R.layout.menu_leaderboard_row, lb){
											
											@Override
									        public View getView(int position, View convertView, ViewGroup parent) {
												LinearLayout row = (LinearLayout) inflater.inflate(R.layout.menu_leaderboard_row, null);
												LeaderboardRow lr = getItem(position);
												TextView tv = (TextView) row.findViewById(R.id.leaderboard_position);
												tv.setText(lr.rank);
												tv = (TextView) row.findViewById(R.id.leaderboard_name);
												tv.setText(lr.nickname);
												tv = (TextView) row.findViewById(R.id.leaderboard_score);
												tv.setText(lr.score);
												return row;
											}
										});
										
										LinearLayout contentBoxes = (LinearLayout) findViewById(R.id.content_view);
										contentBoxes.removeAllViews();
										contentBoxes.addView(listLayout);

										playButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
										playButton.setVisibility(View.INVISIBLE);
										navButtonHome.setVisibility(View.VISIBLE);
										// The arrows appear only when findCommand reports the
										// matching command. 104 and 105 are the same ids that
										// assignButtonHandlers sends for next and prev.
										if (gm.findCommand(104)) {
											navButtonNext.setVisibility(View.VISIBLE);
										} else {
											navButtonNext.setVisibility(View.INVISIBLE);	
										}
										if (gm.findCommand(105)) {
											navButtonPrev.setVisibility(View.VISIBLE);
										} else {
											navButtonPrev.setVisibility(View.INVISIBLE);	
										}
										mainMenuLayout.setVisibility(View.VISIBLE);
										return;

									} else
										if (msg.getData().containsKey("profile_menu")) {
											String title = msg.getData().getString("title");
											String[] labels = msg.getData().getStringArray("labels");
											String[] initialValues = msg.getData().getStringArray("initialValues");
											final String[] params = msg.getData().getStringArray("params");
											final WCommand[] wcs = (WCommand[]) msg.getData().getSerializable("wcs");
											
											LinearLayout recommendLayout = (LinearLayout) inflater.inflate(R.layout.menu_profile, null);
											TextView titleView = (TextView) recommendLayout.findViewById(R.id.profile_title);
											titleView.setText(title);
											
											TextView mailTitle = (TextView) recommendLayout.findViewById(R.id.profile_input_mail_title);
											// labels needs four entries (mail, password, nick,
											// checkbox text), initialValues four, params four,
											// and wcs at least one.
											mailTitle.setText(labels[0]);
											TextView passTitle = (TextView) recommendLayout.findViewById(R.id.profile_input_pass_title);
											passTitle.setText(labels[1]);
											TextView nickTitle = (TextView) recommendLayout.findViewById(R.id.profile_input_nick_title);
											nickTitle.setText(labels[2]);
											final EditText mailInput = (EditText) recommendLayout.findViewById(R.id.profile_input_mail);
											final EditText passInput = (EditText) recommendLayout.findViewById(R.id.profile_input_pass);
											final EditText nickInput = (EditText) recommendLayout.findViewById(R.id.profile_input_nick);
											final CheckBox checkbox = (CheckBox) recommendLayout.findViewById(R.id.profile_checkbox_newsletter);
											
											mailInput.setText(initialValues[0]);
											passInput.setText(initialValues[1]);
											nickInput.setText(initialValues[2]);
											checkbox.setText(labels[3]);
											// Ticks the box only when initialValues[3] is exactly
											// the string "true". Any other value, including null,
											// leaves it unticked.
											checkbox.setChecked(String.valueOf(true).equals(initialValues[3]));
										
											Button button = (Button) recommendLayout.findViewById(R.id.profile_send);
											button.setText(wcs[0].name);
											button.setOnClickListener(new View.OnClickListener() {
												public void onClick(View v) {
													// Sends nothing unless mail, password and nick are
													// all non-empty. A tap with any field empty is
													// silently ignored.
													if (mailInput != null &&
															mailInput.getText() != null &&
															mailInput.getText().length() > 0 &&
															passInput != null &&
															passInput.getText() != null &&
															passInput.getText().length() > 0 &&
															nickInput != null &&
															nickInput.getText() != null &&
															nickInput.getText().length() > 0) {
														// Hashtable throws on null keys or values, so every
														// params entry must be non-null. The text fields'
														// getText() values are stored as they are, not
														// copied to strings. The checkbox goes in as "true"
														// or "false".
														Hashtable h = new Hashtable();
														h.put(params[0], mailInput.getText());
														h.put(params[1], passInput.getText());
														h.put(params[2], nickInput.getText());
														h.put(params[3], String.valueOf(checkbox.isChecked()));
														gm.getWrapperController().menuAction(wcs[0].id, h);
													}
												}
											});
											
											LinearLayout contentBoxes = wrapWithScrollView();
											contentBoxes.addView(recommendLayout);
											

											playButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
											playButton.setVisibility(View.INVISIBLE);
											navButtonHome.setVisibility(View.VISIBLE);
											navButtonNext.setVisibility(View.INVISIBLE);
											navButtonPrev.setVisibility(View.INVISIBLE);
											mainMenuLayout.setVisibility(View.VISIBLE);
											
										} else								
										if (msg.getData().containsKey("recommend_menu")) {
												String title = msg.getData().getString("title");
												String numberFieldLabel = msg.getData().getString("numberFieldLabel");
												final String smsText = msg.getData().getString("smsText");
												final WCommand[] wcs = (WCommand[]) msg.getData().getSerializable("wcs");
												// The key under which the typed number is sent. wcs
												// is used only for the button's label.
												final String param = msg.getData().getString("param");
												
												LinearLayout recommendLayout = (LinearLayout) inflater.inflate(R.layout.menu_recommend, null);
												TextView titleView = (TextView) recommendLayout.findViewById(R.id.recommend_title);
												titleView.setText(title);

												TextView recommendText = (TextView) recommendLayout.findViewById(R.id.recommend_text);
												recommendText.setText(smsText);

												TextView inputTitle = (TextView) recommendLayout.findViewById(R.id.recommend_input_title);
												inputTitle.setText(numberFieldLabel);
												final EditText editText = (EditText) recommendLayout.findViewById(R.id.recommend_sms_number);
												
											
												Button button = (Button) recommendLayout.findViewById(R.id.recommend_send);
												button.setText(wcs[0].name);
												button.setOnClickListener(new View.OnClickListener() {
													public void onClick(View v) {
														Hashtable h = new Hashtable();
														h.put(param, editText.getText());
														// The typed number is always sent with action id
														// 107, not wcs[0].id, and without any empty check.
														gm.getWrapperController().menuAction(107, h);
													}
												});
												
												LinearLayout contentBoxes = wrapWithScrollView();
												contentBoxes.addView(recommendLayout);
												

												playButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
												playButton.setVisibility(View.INVISIBLE);
												navButtonNext.setVisibility(View.INVISIBLE);
												navButtonPrev.setVisibility(View.INVISIBLE);
												navButtonHome.setVisibility(View.VISIBLE);
												mainMenuLayout.setVisibility(View.VISIBLE);
												
									} else
										if (msg.getData().containsKey("text_menu")) {
													String title = msg.getData().getString("title");
													// The single ButtonControl arrives wrapped in a
													// one-element array, as showTextMenu packs it.
													ButtonControl bc = ((ButtonControl[]) msg.getData().getSerializable("bc"))[0];

													LinearLayout contentBoxes = wrapWithScrollView();
													// With a null title the area stays empty, because
													// wrapWithScrollView already cleared it.
													if (title != null) {
														LinearLayout content = (LinearLayout) inflater.inflate(R.layout.main_content_box, null);
														TextView tv = (TextView) content.findViewById(R.id.content_box_title);
														tv.setText(title);
														TextView strogView = (TextView) content.findViewById(R.id.content_box_text_strong);
														strogView.setText(bc.getTitle());
														TextView textView = (TextView) content.findViewById(R.id.content_box_text);
														textView.setText(bc.getText());
														ImageView iv = (ImageView) content.findViewById(R.id.content_box_image);
														if (bc.getImgBase64() != null) {
															iv.setImageBitmap(GameLogic.getImageFromString(bc.getImgBase64()).getBitmap());
															iv.setVisibility(View.VISIBLE);
														} else {
															iv.setVisibility(View.INVISIBLE);
														}
														ImageButton ib = (ImageButton) content.findViewById(R.id.content_box_more);
														// The "more" arrow appears only for a URL that is
														// not blank after trimming. Its tap sends action 106
														// and does not open the URL itself.
														if (bc.getUrl() != null && bc.getUrl().trim().length() > 0) {
															ib.setVisibility(View.VISIBLE);
															ib.setOnClickListener(new View.OnClickListener() {
																public void onClick(View v) {
																	gm.getWrapperController().menuAction(106);
																}
															});
														} else {
															ib.setVisibility(View.INVISIBLE);	
														}
														contentBoxes.addView(content);
													}

													playButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
													playButton.setVisibility(View.INVISIBLE);
													navButtonHome.setVisibility(View.VISIBLE);
													navButtonHome.setVisibility(View.VISIBLE);
													if (gm.findCommand(104)) {
														navButtonNext.setVisibility(View.VISIBLE);
													} else {
														navButtonNext.setVisibility(View.INVISIBLE);	
													}
													if (gm.findCommand(105)) {
														navButtonPrev.setVisibility(View.VISIBLE);
													} else {
														navButtonPrev.setVisibility(View.INVISIBLE);	
													}
													mainMenuLayout.setVisibility(View.VISIBLE);
										} else
											if (msg.getData().containsKey("show_popup")) {
									
													String text = msg.getData().getString("text");
													final WCommand[] wcs = (WCommand[]) msg.getData().getSerializable("wcs");
													// Not cancelable, so the user must press a button.
													// The positive button sends wcs[0].id, and a
													// negative button is added only when wcs has a
													// second command.
													AlertDialog.Builder builder = new AlertDialog.Builder(context);
													builder.setMessage(text)
													       .setCancelable(false)
													       .setPositiveButton(wcs[0].name, new DialogInterface.OnClickListener() {
													           public void onClick(DialogInterface dialog, int id) {
													                gm.getWrapperController().menuAction(wcs[0].id);
											}
									});
									
									if (wcs.length > 1) {
										builder.setNegativeButton(wcs[1].name, new DialogInterface.OnClickListener() {
									           public void onClick(DialogInterface dialog, int id) {
									                gm.getWrapperController().menuAction(wcs[1].id);
									           	dialog.cancel();
									           }
									       });										
									}
									AlertDialog alert = builder.create();
									alert.show();
								} else
									if (msg.getData().containsKey("sms_popup")) {

										// Unlike show_popup, this dialog's only button just closes
										// it and sends no command.
										String text = msg.getData().getString("text");
										String buttonLabel = msg.getData().getString("buttonlabel");

										AlertDialog.Builder builder = new AlertDialog.Builder(context);
										builder.setMessage(text)
										       .setCancelable(false)
										       .setNegativeButton(buttonLabel, new DialogInterface.OnClickListener() {
										           public void onClick(DialogInterface dialog, int id) {
										           	dialog.cancel();
										           }
										       });										
										AlertDialog alert = builder.create();
										alert.show();

								} else if (msg.getData().containsKey("operators_menu")) {
									
									String title = msg.getData().getString("title");
									final String[] labels = msg.getData().getStringArray("labels");
									// Fresh flags per menu. A tap on item i sets flag i and sends
									// all flags with action 101, as in list_menu.
									selectedTab = new boolean[labels.length];
									final WCommand[] wcs = (WCommand[]) msg.getData().getSerializable("wcs");
									AlertDialog.Builder builder = new AlertDialog.Builder(context);
									builder.setTitle(title)
									.setItems(labels, new DialogInterface.OnClickListener() {
									    public void onClick(DialogInterface dialog, int item) {
									    	selectedTab[item] = true; 
									    	gm.getWrapperController().menuAction(101, selectedTab);
									    }
									})
									       .setCancelable(false);
									// Whether to add a cancel button depends on findCommand(103),
									// but its label comes from wcs[1]. So when command 103 exists,
									// wcs must hold at least two entries.
									if (gm.findCommand(103)) {
										builder.setNegativeButton(wcs[1].name, new DialogInterface.OnClickListener() {
									           public void onClick(DialogInterface dialog, int id) {
									                gm.getWrapperController().menuAction(103);
									           	dialog.cancel();
									           }
									       });										
									}
									       
									AlertDialog alert = builder.create();
									alert.show();
				
				
								} else if (msg.getData().containsKey("publish_stream")) {
									// Removing the marker key leaves only the feed parameters
									// (picture, link, name, caption, description) that
									// publishStream passes to the feed dialog.
									final Bundle b = msg.getData();
									b.remove("publish_stream");
									// The feed dialog is shown only after publish_stream
									// permission is granted. Errors and cancel during
									// authorization end the flow here, with nothing posted and no
									// key sent to the game.
									facebook.authorize(Main.this, new String[] {"publish_stream"}, new Facebook.DialogListener() {
			
										public void onComplete(Bundle values) {
											publishStream(b, Main.this);
										}
			
										public void onFacebookError(FacebookError e) {
								}

								public void onError(DialogError e) {
								}

								public void onCancel() {
								}
							});
						} else if (msg.getData().containsKey("numberFieldLabel")) {
							// Only reached when no earlier key matched. A recommend_menu bundle
							// also carries numberFieldLabel but never gets here.
							phoneNumberField.setHint(msg.getData().getString("numberFieldLabel"));
						} 
					}

		};


	}

	/**
	 * Opens the store search link through any app that handles ACTION_VIEW. No check is made that
	 * such an app exists.
	 */
	public void launchMoreGames() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES_URL));
		startActivity(intent);
	}

	public void showPhoneInput() {
		phoneNumberField.setVisibility(View.VISIBLE);
	}

	/**
	 * Also clears any typed number, so a later showPhoneInput starts empty.
	 */
	public void hidePhoneInput() {
		phoneNumberField.setVisibility(View.INVISIBLE);
		phoneNumberField.setText("");
	}

	public void showLoginInput() {
		titleImgLabel.setVisibility(View.VISIBLE);
		loginLabel.setVisibility(View.VISIBLE);
		loginField.setVisibility(View.VISIBLE);
		passLabel.setVisibility(View.VISIBLE);
		passField.setVisibility(View.VISIBLE);
		checkLabel.setVisibility(View.VISIBLE);
	}

	public void hideLoginInput() {
		titleImgLabel.setVisibility(View.INVISIBLE);
		loginLabel.setVisibility(View.INVISIBLE);
		loginField.setVisibility(View.INVISIBLE);
		passLabel.setVisibility(View.INVISIBLE);
		passField.setVisibility(View.INVISIBLE);
		checkLabel.setVisibility(View.INVISIBLE);
	}

	/**
	 * Switches loginField to name mode: the label text comes from strings entry 96 and is shown in
	 * black, the field is emptied and input is capped at 10 characters.
	 */
	public void showNameInput() {
		loginLabel.setText(GameLogic.strings[96]);
		loginLabel.setVisibility(View.VISIBLE);
		loginField.setText("");
		InputFilter[] FilterArrayName = new InputFilter[1];
		FilterArrayName[0] = new InputFilter.LengthFilter(10);
		loginField.setFilters(FilterArrayName);
		loginLabel.setTextColor(Color.BLACK);
		loginField.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the 100-character cap and the white label colour. initPhoneInput calls this at
	 * setup, so the field starts hidden and in that state.
	 */
	public void hideNameInput() {
		loginLabel.setVisibility(View.INVISIBLE);
		loginLabel.setTextColor(Color.WHITE);
		loginField.setVisibility(View.INVISIBLE);
		InputFilter[] FilterArrayLogin = new InputFilter[1];
		FilterArrayLogin[0] = new InputFilter.LengthFilter(100);
		loginField.setFilters(FilterArrayLogin);
	}

	/**
	 * Reuses the login label and field for captcha entry. Unlike showNameInput, it leaves the
	 * label text and the length filter as they are.
	 */
	public void showCapcha() {
		titleImgLabel.setVisibility(View.VISIBLE);
		loginLabel.setVisibility(View.VISIBLE);
		loginField.setVisibility(View.VISIBLE);
		loginField.setText("");
	}

	public void hideCapcha() {
		titleImgLabel.setVisibility(View.INVISIBLE);
		loginLabel.setVisibility(View.INVISIBLE);
		loginField.setVisibility(View.INVISIBLE);
	}

	/**
	 * Restores only when a hide is pending. A second call, or a call with no earlier
	 * hideCurrentInput, changes nothing.
	 */
	public void showCurrentInput() {
		if (hidden) {
			loginLabel.setVisibility(loginLabelVisibility);
			loginField.setVisibility(loginFieldVisibility);
			hidden = false;
		}
	}

	/**
	 * Saves the visibilities before hiding. Two hides in a row overwrite the saved values with
	 * INVISIBLE, so the later show keeps both views hidden.
	 */
	public void hideCurrentInput() {
		loginLabelVisibility = loginLabel.getVisibility();
		loginLabel.setVisibility(View.INVISIBLE);
		loginFieldVisibility = loginField.getVisibility();
		loginField.setVisibility(View.INVISIBLE);
		hidden = true;
	}

	/**
	 * Mirrors the MIDlet call of the same name: any URL is handed to an ACTION_VIEW intent and
	 * true is always returned. If no app handles the URL, startActivity throws an unchecked
	 * ActivityNotFoundException.
	 */
	public boolean platformRequest(String url) throws ConnectionNotFoundException {
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
		return true;
	}

	/**
	 * Clears content_view and inserts a newly inflated ScrollView. It returns the column inside it
	 * for the caller to fill, so callers can stack boxes taller than the screen.
	 */
	private LinearLayout wrapWithScrollView() {
		LinearLayout contentView = (LinearLayout) findViewById(R.id.content_view);
		contentView.removeAllViews();
		ScrollView sv = (ScrollView) inflater.inflate(R.layout.scroll_view, null);
		LinearLayout contentBoxes = (LinearLayout) sv.findViewById(R.id.scroll_content);
		contentView.addView(sv);
		
		return contentBoxes;
	}

	/**
	 * Stores the tabs before posting. The handler then reads menuTabs when it runs on the UI
	 * thread.
	 */
	public static void createTabs(TabControl[] tabs) {
		menuTabs = tabs;
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("create_tabs", "");
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	/**
	 * Types 1, 2, 5, 6 and 7 map to 64x47 icons. Any other type yields -1.
	 */
	private static int getResID(int menuType) {
		int resId = -1; 
		switch (menuType) {
			case 2:
				resId = R.drawable.m_leaderboard_64x47;
				break;
			case 5:
				resId = R.drawable.m_control_64x47;
				break;
				
			case 6:
				resId = R.drawable.m_moregames_64x47;
				break;

			case 7:
				resId = R.drawable.m_social_64x47;
				break;
			case 1:
				resId = R.drawable.m_news_64x47;
				break;				
				
		}
		return resId;
	}
	/**
	 * fieldTypes is packed into the bundle but the profile_menu branch never reads it.
	 */
	public static void showProfileMenu(String title, String[] labels, String[] initialValues, int[] fieldTypes, WCommand[] wcommands, String[] params) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("profile_menu", "");
		b.putString("title", title);
		b.putStringArray("labels", labels);
		b.putStringArray("initialValues", initialValues);
		b.putStringArray("params", params);
		b.putIntArray("fieldTypes", fieldTypes);
		b.putSerializable("wcs", wcommands);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}	
	
	public static void showMainMenu(String[] titles, ButtonControl[] posts, WCommand[] wcs) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("main_menu", "");
		b.putStringArray("titles", titles);
		b.putSerializable("posts", posts);
		b.putSerializable("wcs", wcs);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	public static void hideWrapperMenu() {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("hide_menu", "");
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	/**
	 * forceView selects a modal item dialog (operators_menu) instead of a list in the content area
	 * (list_menu). Both report taps with action 101.
	 */
	public static void showListMenu(String title, Bitmap[] bitmaps, String[] labels, boolean forceView, final WCommand[] wcs) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		if (forceView) {
			b.putString("operators_menu", "");
		} else {
			b.putString("list_menu", "");
		}
		b.putString("title", title);
		b.putStringArray("labels", labels);
		b.putSerializable("bitmaps", bitmaps);
		b.putSerializable("wcs", wcs);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	
	public static void showProgressBar(String title) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("progress_bar", "");
		b.putString("title", title);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	/**
	 * numberFieldLabel ends up in the same bundle as recommend_menu, so the handler shows it as
	 * the input title and does not treat it as a phone-field hint.
	 */
	public static void showRecommendMenu(String title, String numberFieldLabel, String smsText, final WCommand[] wcs, final String param) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("recommend_menu", "");
		b.putString("title", title);
		b.putString("numberFieldLabel", numberFieldLabel);
		b.putString("smsText", smsText);
		b.putString("param", param);
		b.putSerializable("wcs", wcs);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	public static void showTextMenu(String title, ButtonControl bc, final WCommand[] wcs) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("text_menu", "");
		b.putString("title", title);
		// Wrapped in an array for putSerializable. The handler unwraps element 0.
		b.putSerializable("bc", new ButtonControl[] {bc});
		b.putSerializable("wcs", wcs);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	
	/**
	 * size travels in the bundle but the handler derives the row count from ranks.length.
	 */
	public static void showLeaderboards(String title, int size, String[] ranks, String[] nicknames, String[] scores, final WCommand[] wcs) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("leaderboard_menu", "");
		b.putString("title", title);
		b.putInt("size", size);
		b.putStringArray("ranks", ranks);
		b.putStringArray("nicknames", nicknames);
		b.putStringArray("scores", scores);
		b.putSerializable("wcs", wcs);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	public static void showPopup(String title, String text, final WCommand[] wcs) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("show_popup", "");
		b.putString("title", title);
		b.putString("text", text);
		b.putSerializable("wcs", wcs);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	
	
	
	public static void showSmsSentPopup(String text, String buttonLabel) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("sms_popup", "");
		b.putString("buttonlabel", buttonLabel);
		b.putString("text", text);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	/**
	 * Requires assignButtonHandlers to have bound menuButton1 to menuButton5.
	 */
	private void resetButtons() {
		menuButton1.setBackgroundResource(R.drawable.menubutton_states_normal);
		menuButton2.setBackgroundResource(R.drawable.menubutton_states_normal);
		menuButton3.setBackgroundResource(R.drawable.menubutton_states_normal);
		menuButton4.setBackgroundResource(R.drawable.menubutton_states_normal);
		menuButton5.setBackgroundResource(R.drawable.menubutton_states_normal);
		
	}
	
	/**
	 * Bound once the create_tabs message is handled. Home sends tab id -1, prev and next send
	 * commands 105 and 104, and play opens menuTabs[0].
	 */
	public void assignButtonHandlers() {
		navButtonHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("HOME_BUTTON", "HOME_BUTTON");
				gm.getWrapperController().switchTab(-1);
			}
		});
		navButtonPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("PREV_BUTTON", "PREV_BUTTON");
				gm.getWrapperController().menuAction(105);
			}
		});
		navButtonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("NEXT_BUTTON", "NEXT_BUTTON");
				gm.getWrapperController().menuAction(104);
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("PLAY_BUTTON", "PLAY_BUTTON");
				gm.getWrapperController().switchTab(menuTabs[0].getID());
			}
		});
		
		menuButton1= (Button) findViewById(R.id.main_menu_button_1);
		menuButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("BUTTON1", "BUTTON1");
				// Resets all five buttons before highlighting this one, so exactly one tab shows
				// as active after a tap.
				resetButtons();
				menuButton1.setBackgroundResource(R.drawable.menubutton_states_active);
				gm.getWrapperController().switchTab(menuTabs[1].getID());
			}
		});
		menuButton2= (Button) findViewById(R.id.main_menu_button_2);
		menuButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("BUTTON2", "BUTTON2");
				resetButtons();
				menuButton2.setBackgroundResource(R.drawable.menubutton_states_active);
				gm.getWrapperController().switchTab(menuTabs[2].getID());
			}
		});
		menuButton3= (Button) findViewById(R.id.main_menu_button_3);
		menuButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("BUTTON3", "BUTTON3");
				resetButtons();
				menuButton3.setBackgroundResource(R.drawable.menubutton_states_active);
				gm.getWrapperController().switchTab(menuTabs[3].getID());
			}
		});
		menuButton4= (Button) findViewById(R.id.main_menu_button_4);
		menuButton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("BUTTON4", "BUTTON4");
				resetButtons();
				menuButton4.setBackgroundResource(R.drawable.menubutton_states_active);
				gm.getWrapperController().switchTab(menuTabs[4].getID());
			}
		});
		menuButton5= (Button) findViewById(R.id.main_menu_button_5);
		menuButton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("BUTTON5", "BUTTON5");
				resetButtons();
				menuButton5.setBackgroundResource(R.drawable.menubutton_states_active);
				gm.getWrapperController().switchTab(menuTabs[5].getID());
			}
		});
		
	}

	/**
	 * Opens the feed dialog with the given parameters. Every outcome, whether success, error or
	 * cancel, sends the same key event (90, 0) to the game, so the game resumes however the dialog
	 * ends.
	 */
	private void publishStream(Bundle b, Activity activity) {
		facebook.dialog(activity, "feed", b, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				MainView.mc.gameLogic.handleKey(90, 0);
			}
			
			public void onFacebookError(FacebookError e) {
				MainView.mc.gameLogic.handleKey(90, 0);
			}
			
			public void onError(DialogError e) {
				MainView.mc.gameLogic.handleKey(90, 0);
			}
			
			
			public void onCancel() {
				MainView.mc.gameLogic.handleKey(90, 0);
			}
		});
	}
	
	/**
	 * Builds the feed parameters and posts them. Name, caption and description are included only
	 * with a non-empty link, while the picture is added independently. For example, with a picture
	 * URL but no app URL, the bundle holds only the marker and "picture".
	 */
	public static void publishStream(String appUrl, String urlName, String urlCaption, String urlDescription, String pictureUrl) {

		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("publish_stream", "");
		if (pictureUrl != null && pictureUrl.length() > 0) {
			b.putString("picture", pictureUrl);
		}
		if (appUrl != null && appUrl.length() > 0) {
			b.putString("link", appUrl);
			if (urlName != null && urlName.length() > 0) {
				b.putString("name", urlName);
			}
			if (urlCaption != null && urlCaption.length() > 0) {
				b.putString("caption", urlCaption);
			}
			if (urlDescription != null && urlDescription.length() > 0) {
				b.putString("description", urlDescription);
			}
		}
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	/**
	 * The Facebook SDK's authorize flow can return its result through this callback, so it must be
	 * forwarded or the authorize listener's onComplete will not fire.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebook.authorizeCallback(requestCode, resultCode, data);
    }

	/**
	 * Only values 6 to 9 have an effect in the handler. See the SHOW/HIDE constants above.
	 */
	public static void changeView(int nextView) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("nextView", nextView);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * The bundle has none of the handler's marker keys. Once handled, the only effect is the
	 * dismissal of any open progress dialog. labels must have at least one entry, or the log line
	 * throws.
	 */
	public static void setTexts(String[] labels, String[] initialValues, int[] fieldTypes ) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putStringArray("labels", labels);
		b.putStringArray("initialValues", initialValues);
		b.putIntArray("fieldTypes", fieldTypes);
		msg.setData(b);
		mHandler.sendMessage(msg);
		Log.d("setTexts", "labels" + labels[0]);
	}

	/**
	 * Sets the hint on phoneNumberField through the last branch of the handler.
	 */
	public static void numberFieldLabel(String numberFieldLabel) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("numberFieldLabel", numberFieldLabel);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Posts only a "title" entry. The handler reads title only inside branches chosen by other
	 * marker keys.
	 */
	public static void setTitle(String title) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("title", title);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	

	/**
	 * Builds mainLayout as a stack of layers: the game view at the bottom, then an empty layout,
	 * the name/captcha column, the phone field, and finally the menu layout on top. Views added
	 * later draw over earlier ones, so the menu covers the game whenever it is visible.
	 */
	private void initPhoneInput() {
		int logonLayoutWidth = 280;
		LinearLayout logonLayout = new LinearLayout(this);

		// mainLayout is made the content view before its children are added, and set again at the
		// end once everything is in place.
		setContentView(mainLayout);

		loginLabel = new TextView(this);
		loginLabel.setText("");
		loginLabel.setPadding(0, 5, 0, 0);
		loginLabel.setTextColor(Color.WHITE);
		loginLabel.setTextSize(_sFontHeight);

		loginField = new EditText(this);
		loginField.setText("");
		loginField.setWidth(logonLayoutWidth);
		loginField.setInputType(InputType.TYPE_CLASS_TEXT);
		loginField.setTextSize(_sFontHeight);

		LinearLayout logonLayout2 = new LinearLayout(this);
		logonLayout2.addView(loginLabel);
		logonLayout2.addView(loginField);
		// The 20 px side insets and 71 px top inset place the name/captcha input at a fixed spot
		// over the game view.
		logonLayout2.setPadding(20, 71, 20, 0);
		logonLayout2.setOrientation(LinearLayout.VERTICAL);

		// Starts the field hidden with the 100-character cap and white label, the same state the
		// name input leaves behind.
		hideNameInput();

		phoneNumberField = new EditText(this);
		phoneNumberLayout = new LinearLayout(this);

		phoneNumberField.setText("");
		phoneNumberField.setWidth(320);
		phoneNumberField.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneNumberField.setVisibility(View.INVISIBLE);

		phoneNumberLayout.setPadding(0, 86, 0, 0);
		phoneNumberLayout.addView(phoneNumberField);

		// Clears the field's text as well as hiding it, so the phone field always starts empty.
		hidePhoneInput();

		mainLayout.addView(mainView.getRootView());
		mainLayout.addView(logonLayout);
		mainLayout.addView(logonLayout2);		
		mainLayout.addView(phoneNumberLayout);
		
		inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
		mainMenuLayout = (FrameLayout) inflater.inflate(R.layout.main_layout, null);
		playButton = (LinearLayout) mainMenuLayout.findViewById(R.id.play_button);
		navButtonHome = (ImageButton) mainMenuLayout.findViewById(R.id.navigation_home); 
		navButtonNext = (ImageButton) mainMenuLayout.findViewById(R.id.navigation_right);  
		navButtonPrev = (ImageButton) mainMenuLayout.findViewById(R.id.navigation_left);  
		// The menu starts hidden. It appears only when a main, list, leaderboard, profile,
		// recommend or text menu message is handled, and the hide_menu message hides it again.
		mainMenuLayout.setVisibility(View.INVISIBLE);
		
		progressDialog = new ProgressDialog(Main.context);
		
		mainLayout.addView(mainMenuLayout);

		setContentView(mainLayout);
	}

}
