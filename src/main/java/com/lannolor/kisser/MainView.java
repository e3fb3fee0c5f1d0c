/*
 * Hosts the game on an Android SurfaceView and runs it on its own thread. surfaceCreated sizes
 * GameLogic to the view, builds the MainCanvas and GameLogic pair and starts the thread. run then
 * locks the surface canvas, thinks and draws under the holder's lock and paces itself to 20 frames
 * a second until wantQuit is set. Key, trackball and touch events arrive on the UI thread and are
 * turned into game key codes or pooled InputObjects for GameLogic. Saved data lives in the private
 * "RMS_DATA" shared preferences.
 */
package com.lannolor.kisser;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lannolor.kisser.game.GameLogic;
import com.lannolor.kisser.game.GameTemplate;
import com.lannolor.kisser.game.InputObject;
import com.lannolor.kisser.game.MainCanvas;
import com.lannolor.kisser.game.Sprite;
import com.lannolor.kisser.j2me.Graphics;

import java.util.concurrent.ArrayBlockingQueue;

public class MainView extends SurfaceView implements Runnable,SurfaceHolder.Callback {
	private static final int FPS = 20;
	private SurfaceHolder surfaceHolder;
	private Thread thread;
	/**
	 * Static and volatile because exit() sets it while the game thread reads it; once it is true
	 * the loop ends and main.finish() runs.
	 */
	public static volatile boolean wantQuit;
	public static Context context;
	public static Resources resources;
	/**
	 * run calls main.finish() when its loop ends, so this has to be assigned by then.
	 */
	public static Main main;
	public static MainCanvas mc;
	private Sprite dymek;
	
	private GameLogic gl;
	private static long end;
    private int frame = 0;
    private int iter = 0;
    
    /**
     * While true, the loop polls every 100 ms without locking the canvas, thinking or drawing.
     */
    public static volatile boolean stopBuffering = false;
    private static final float TRACKBALL_OFFSET = 0.3f;
    /**
     * Marks that no trackball direction is currently held in buffTrackBall.
     */
    private final int NO_KEY = 98765;
    private int buffKeyPressed;
    private int buffKeyReleased;
    /**
     * Key code last pressed by the trackball, kept so the next trackball event can release it.
     */
    private int buffTrackBall;
	private int buffPointerPressedX;
	private int buffPointerPressedY;
	private int buffPointerReleasedX;
	private int buffPointerReleasedY;
	
    /**
     * Fixed pool of INPUT_QUEUE_SIZE InputObjects, each built with a reference to the pool;
     * onTouchEvent takes from it, so createInputObjectPool must have run before the first touch.
     */
    ArrayBlockingQueue<InputObject> inputObjectPool;
    static private final int INPUT_QUEUE_SIZE = 10;
    
	/**
	 * The thread is created here but only started in surfaceCreated, once the game size and
	 * GameLogic exist.
	 */
	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		MainView.context = context;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		wantQuit = false;
		thread = new Thread(this);
		this.setFocusable(true);
		resources = getResources();
		Log.i("MainView","start");
	}

	public void run() {
		Bitmap bitmap = null;
		Canvas c = null;
		// GameLogic.width and height are set in surfaceCreated before thread.start, so they hold
		// the view size here.
		bitmap = Bitmap.createBitmap(GameLogic.width, GameLogic.height, Bitmap.Config.ARGB_8888);
		while (!wantQuit) {
			c = null;
			if (stopBuffering) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}			
			try {	
				boolean useOwnBuffering = false;
				// useOwnBuffering is a local false, so each frame draws straight into the surface
				// canvas locked below.
				if (useOwnBuffering) {
					c = new Canvas(bitmap);
				}
				else {				
					c = surfaceHolder.lockCanvas(null);
				}
				Graphics g = Graphics.getGraphics(c);
				// end is taken before this frame's work, and frame_time is how long that work took,
				// so the sleep below fills the frame up to 50 ms.
				end=System.currentTimeMillis();
				// Locking the holder keeps think and draw from overlapping other code that locks
				// it; while GameTemplate.waitForInit is set the canvas is still locked and posted,
				// but with no game work.
				synchronized (surfaceHolder) {
					if (!GameTemplate.waitForInit) {
						thinkGame();
						drawGame(g);		
					}
				}
		        // 1000 / 20 gives a 50 ms frame period.
		        long frame = (long)(1000/FPS);
		        long frame_time = System.currentTimeMillis() - end;
		        if (frame_time<frame) {
		        	try {
		        		// Sleeps with the canvas still locked. A frame whose work took 30 ms
		        		// sleeps 20 ms.
		        		Thread.sleep(frame-frame_time);
		        	} catch (InterruptedException e) {
		        		e.printStackTrace();
		        	}
		        }
				if (useOwnBuffering) {
					c = surfaceHolder.lockCanvas(null);
					c.drawBitmap(bitmap, 0, 0, Graphics.paint);
				}
			} finally {
				// Runs even if think or draw throws, so the surface is never left locked; a null
				// canvas is not posted.
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
		main.finish();
	}
	/**
	 * GameLogic.counter counts thought frames, about 20 per second at full speed.
	 */
	private void thinkGame() {
		gl.think();
        GameLogic.counter++;
	}
	private void drawGame(Graphics g) {
		// Resets the clip to the whole game area so a clip left by the last frame's drawing cannot
		// cut this one.
		g.setClip(0,0,GameLogic.width,GameLogic.height);
		gl.draw(g);
	}
	/*
	 * Virtual key dispatcher
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventProcessed = false;
        Log.d("key_down", "key = "+keyCode);
		switch (keyCode) {
			// Joystick Up -> ScanCode 85
			case KeyEvent.KEYCODE_DPAD_UP:
				buffKeyPressed = 85;
				eventProcessed = true;
			break;
			// Joystick Down -> ScanCode 87
			case KeyEvent.KEYCODE_DPAD_DOWN:
				buffKeyPressed = 87;
				eventProcessed = true;
			break;
			// Joystick Left -> ScanCode 88
			case KeyEvent.KEYCODE_DPAD_LEFT:
				buffKeyPressed = 88;
				eventProcessed = true;
			break;
			// Joystick Right -> ScanCode 86
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				buffKeyPressed = 86;
				eventProcessed = true;
			break;
			// Joystick Center (inkl. Trackball press) -> ScanCode 91
			case KeyEvent.KEYCODE_DPAD_CENTER:
				buffKeyPressed = 91;
				eventProcessed = true;
			break;
			// Handyeigene Menu-Taste -> Schnellmenü
			case KeyEvent.KEYCODE_MENU:
		        // The quick menu opens only in game state 7; eventProcessed stays false, so the
		        // menu key also reaches super.
		        if(GameLogic.currGameState == 7) {
		        	showQuickMenu();
		        }
			break;
			// Lautstärketasten bleiben dem System überlassen
			case KeyEvent.KEYCODE_VOLUME_UP:
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
			case KeyEvent.KEYCODE_BACK:
				buffKeyPressed = 90;
				eventProcessed = true;
			break;
			default:
				if (keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
					keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
					buffKeyPressed = keyCode;
					eventProcessed = true;
				}
			break;
		}
		if(eventProcessed) {
			gl.keyPressed(buffKeyPressed);
	        return true;
	    }
	    else {
	    	return super.onKeyDown(keyCode, event);
	    }
	}
	/*
	 * Virtual key controller
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	boolean eventProcessed = false;
		switch (keyCode) {
			// Joystick Up -> ScanCode 85
			case KeyEvent.KEYCODE_DPAD_UP:
				buffKeyReleased = 85;
				eventProcessed = true;
			break;
			// Joystick Down -> ScanCode 87
			case KeyEvent.KEYCODE_DPAD_DOWN:
				buffKeyReleased = 87;
				eventProcessed = true;
			break;
			// Joystick Left -> ScanCode 88
			case KeyEvent.KEYCODE_DPAD_LEFT:
				buffKeyReleased = 88;
				eventProcessed = true;
			break;
			// Joystick Right -> ScanCode 86
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				buffKeyReleased = 86;
				eventProcessed = true;
			break;
			// Joystick Center (inkl. Trackball press) -> ScanCode 91
			case KeyEvent.KEYCODE_DPAD_CENTER:
				buffKeyReleased = 91;
				eventProcessed = true;
			break;
			case KeyEvent.KEYCODE_BACK:
				buffKeyReleased = 90;
				eventProcessed = true;
			break;
			// Lautstärketasten bleiben dem System überlassen
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		}
		if(eventProcessed) {
			gl.keyReleased(buffKeyReleased);
	        return true;
	    }
	    else {
	    	return super.onKeyUp(keyCode, event);
	    }
	}
	/**
	 * Turns trackball motion into key presses. A small move (under 0.3) presses newKey when
	 * nothing is held, and otherwise releases the held key, whatever its direction. A larger move
	 * presses newKey, first releasing any held key. Example: nothing held and x = -0.2 presses 88;
	 * a following x = -0.1 releases 88 and clears buffTrackBall. With 88 held, y = 0.5 releases 88
	 * and presses 87.
	 */
	private void handleTrackballEvent(float inc, int oldKey, int newKey) {
		if(gl != null) {
			// Kleine Bewegung?
	        if(inc < TRACKBALL_OFFSET) {
	            // Noch keine Taste gedrückt?
	            if(oldKey == NO_KEY)
	            {
	            	gl.keyPressed(newKey);
	            	buffTrackBall = newKey;
	            }
	            else
	            {
	            	gl.keyReleased(oldKey);
	            	buffTrackBall = NO_KEY;
	            }
	        }
	        else
	        {
	            if(oldKey == NO_KEY)
	            {
	            	gl.keyPressed(newKey);
	            	buffTrackBall = newKey;
	            }
	            // Schwankungen
	            else
	            {
	            	gl.keyReleased(oldKey);
	            	gl.keyPressed(newKey);
	            	buffTrackBall = newKey;
	            }
	        }
		}
	}
	/**
	 * ACTION_DOWN is sent as center (91) with 1.0, so it takes the large-move path. x is checked
	 * before y, so a diagonal counts as horizontal. The method returns true even when both x and y
	 * are 0.
	 */
	public boolean onTrackballEvent(MotionEvent event) {
		boolean eventProcessed = true;
		float x = event.getX();
		float y = event.getY();
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
	        handleTrackballEvent(1.0f, buffTrackBall, 91);
	        eventProcessed = true;
		}
		else if(x < 0.0f) {
	        handleTrackballEvent(Math.abs(x), buffTrackBall, 88);
	        eventProcessed = true;
		}
		else if(x > 0.0f) {
	        handleTrackballEvent(Math.abs(x), buffTrackBall, 86);
	        eventProcessed = true;
		}
		else if(y < 0) {
	        handleTrackballEvent(Math.abs(y), buffTrackBall, 85);
	        eventProcessed = true;
		}
		else if(y > 0) {
	        handleTrackballEvent(Math.abs(y), buffTrackBall, 87);
	        eventProcessed = true;
		}
		return eventProcessed;
	}
	
	public void createInputObjectPool() {
		inputObjectPool = new ArrayBlockingQueue<InputObject>(INPUT_QUEUE_SIZE);
		for (int i=0; i < INPUT_QUEUE_SIZE; i++) {
			inputObjectPool.add(new InputObject(inputObjectPool));
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Historical samples are fed first, in order, then the current one, so the game sees
			// the movement in time order; take() blocks the UI thread while every pooled object is
			// in use.
			int hist = event.getHistorySize();
			if (hist>0) {
				for (int i=0; i < hist; i++) {
					InputObject input = inputObjectPool.take();
					input.useEventHistory(event, i);
					gl.feedInput(input);
				}				
			}
			InputObject input = inputObjectPool.take();
			input.useEvent(event);
			gl.feedInput(input);
		} catch (InterruptedException e) {}
		try {
			// Holds the UI thread for 50 ms, one frame period, after each touch event.
			Thread.sleep(50);
		} catch (InterruptedException e) {}
		
		return true;
	}
	
	public void exit() {
		wantQuit = true;
	}
	public void showLandscapeWindow(boolean mode) {
		//ignore
	}
	public void clearPreference()
	{
		// Removes every key in "RMS_DATA"; commit writes synchronously before returning.
		SharedPreferences pref = context.getSharedPreferences("RMS_DATA",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	public void writePreference(String key, String value)
	{
		SharedPreferences pref = context.getSharedPreferences("RMS_DATA",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public String readPreference(String key)
	{
		SharedPreferences pref = context.getSharedPreferences("RMS_DATA",Context.MODE_PRIVATE);
		// "error" serves as the missing-key marker, so a stored value of exactly "error" also
		// reads back as null.
		String result = pref.getString(key,"error");
		if (result.equals("error"))
		{
			return null;
		}
		return result;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.v("surface changed", " w " + width + " h " + height);
	} 

	/**
	 * The gl null check builds the game and starts the thread only on the first surface creation;
	 * a later call just logs, and calling thread.start again would throw. With a 480x800 view,
	 * halfWidth is 240 and halfHeight 400.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if(gl==null)
		{
			Log.v("gl","null");
			GameLogic.width = this.getWidth();
			GameLogic.height = this.getHeight();
			GameLogic.halfWidth = GameLogic.width/2;
			GameLogic.halfHeight = GameLogic.height/2;
			try {
				GameLogic.view = this;
		        mc = new MainCanvas(null);
		        // The MainCanvas is shared through both MainView.mc and the game Main.mc, and
		        // GameLogic and the canvas hold references to each other.
		        com.lannolor.kisser.game.Main.mc = mc;
				gl = new GameLogic(mc);
				mc.gameLogic = gl;
				thread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			} else {
				Log.v("gl","not null");
			}
		} 
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v("MainView","surfaceDestroyed");
	}
	/**
	 * mc is only set in surfaceCreated, so this needs the surface to have been created at least
	 * once.
	 */
	public void pause() {
		mc.handleInterruption();
	}
	/**
	 * Both paths send key 89; in sub-state 52 the menu's first entry is selected first.
	 */
	public void showQuickMenu()
	{
		boolean qmenu = false;
		if (GameLogic.currSubState == 52)
		{
			qmenu = true;
		}
		if (qmenu)
	    {
	    	GameLogic.menu.setSelected(0);
	    	gl.keyPressed(89);
	    }
	    else
	    {
	    	gl.keyPressed(89);
	    } 
	}
}
