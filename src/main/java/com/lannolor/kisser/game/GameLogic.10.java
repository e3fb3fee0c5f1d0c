package com.lannolor.kisser.game;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lannolor.kisser.MainView;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;
import com.lannolor.kisser.j2me.Image;
import com.lannolor.wrapper.WCommand;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public class GameLogic implements Runnable, WrapperEventListener, WrapperMenuProvider
{
	static public boolean vibra = true;
	static public boolean audio = false;
	private static SoundPool soundFx;
	
	private static MediaPlayer player = null;
	private static boolean _interruptEvent = false;
	private static boolean _restartAudioEvent = false;

	public static final String[] fileNames = { "zmenu", "zg1"};
	public static int currAudio;
	
	public static boolean userStop;
	public static long timeLoop;
    public static int audioLoop;
	
	//language
	public static String[] strings;
	public static int currentLanguage;
	public static String[] pauseMsg;
	
	//fonts
	public static Font font;
	public static int width;
	
	//images
	static String[] imgNames;
	static int[][] imgData;
	
	public ProgressBarItem loader;
	
	/**
	 * Runs deferred audio work: a pending restart replays the current track through changeAudio,
	 * and a pending interrupt calls interrupt(8) once and then clears its flag.
	 */
	private void handlePlayerEvent()
	{
		if(_restartAudioEvent)
		{
			changeAudio(currAudio, -1);
		}
		if(_interruptEvent)
		{
			interrupt(8);
			_interruptEvent = false;
		}
	}

	static public void vibra(int dur)
	{
	}
    
	/**
	 * Stops any track that is playing, then either records silence (numAudio -1) or starts
	 * numAudio after a 50 ms pause. It always clears the restart flag, so a restart request is
	 * consumed even when the track does not change.
	 */
	static public void changeAudio(int numAudio, int loop)
	{
		try
		{
			if(currAudio != -1)
				stop(true);
			
			if(numAudio == -1)
			{
				currAudio = -1;
			}
			else
			{
				Thread.sleep(50);
				play(numAudio, -1);
			}
			_restartAudioEvent = false;
			
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static String getAudioFileName(int audio)
	{
		//FIXME to implement
		return "to implement";
	}
	
	static public void playFx(int numFx)
	{
		// Sound effects are skipped entirely while audio is off, and soundFx must be loaded before
		// the first call with audio on.
		if(audio) soundFx.play(numFx, 1, 1, 1, 0, 1);
	}
	
	private static void play(int numAudio, int loop)
	{		
		// currAudio and timeLoop are updated even when audio is off, so the track state stays
		// consistent if audio is switched on later.
		currAudio = numAudio;
				
		// Track 0 gets a shorter fixed deadline than every other track.
		if(numAudio == 0)
			timeLoop = System.currentTimeMillis() + 28500;
		else
			timeLoop = System.currentTimeMillis() + 144000;
		
		if(audio)
		{
			
			audioLoop = loop;
			
			try
			{
				if(player != null)
					player.stop();
				
				// Clamps the index into fileNames, so with two names -3 plays "zmenu" and 7 plays
				// "zg1".
				if(numAudio < 0)
				{
					numAudio = 0;
				}
				else if	(numAudio >= fileNames.length)
				{
					numAudio = fileNames.length - 1;
				} 

				int audioId = MainView.resources.getIdentifier( fileNames[numAudio], "raw",
						"com.lannolor.kisser");
				// Builds a new player for every track and loops it until stop or the next play.
				// The previous player is stopped above but never released.
				player = MediaPlayer.create(MainView.context, audioId);
				player.setLooping(true);
				player.start();
			}
			catch (IllegalStateException e) 
			{
				e.printStackTrace();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	private static void stop(boolean isUserStop)
	{
		// Records whether the stop came from the user before touching the player, so the flag is
		// set even if stopping throws.
		userStop = isUserStop;
		try 
		{
		if(player != null)
		player.stop();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Order matters here: strings must be loaded and their templates replaced before strings[98]
	 * is wrapped. width and font must already be set for the pause message to wrap correctly.
	 */
	public void loadText()
	{
		try 
		{
			strings = readLanguage("strings");
			
			replaceTemplates();
			
			pauseMsg = Container.wrapText(strings[98], width - 10, font);
			
			if(loader != null)
	    	{
	    		loader.update(0, 0, strings[19], null, 0);
	    	}
			InputTextItem.setLetters(currentLanguage);
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public static Sprite loadSprite(int shortName)
	{
		Sprite s = new Sprite(GameImage.createSpriteImage(imgNames[shortName]), imgData[shortName][0], imgData[shortName][1]);
		// Moves the reference point to the sprite's centre, so later positioning is relative to
		// the middle rather than the top-left corner.
		s.setRefPixelPosition(s.getWidth()/2, s.getHeight()/2);
		return s;
	}
	
	public static void disposeImage(int shortName)
	{
		GameImage.dispose(imgNames[shortName]);
	}
	
	/**
	 * Splits on separator and steps one character past each match. For "a,b,c" with "," this
	 * yields [a, b, c]. Input without the separator yields an empty vector, and "a,b," yields [a,
	 * b].
	 */
	public static Vector parseBy(String input, String separator)
	{
		Vector v = new Vector();
		int startIndex = 0;
		int endIndex = input.indexOf(separator);
		while (endIndex >= 0 && startIndex < input.length())
		{
			String token = input.substring(startIndex, endIndex);
			v.addElement(token);
			startIndex = endIndex + 1; 
			endIndex = input.indexOf(separator, startIndex);
			if (endIndex == -1)
				endIndex = input.length();
		}
		return v;
	}
	
	/**
	 * Replaces only the first occurrence of key and returns src unchanged when key is absent. For
	 * example, "x %k y" with key "%k" and value "z" becomes "x z y".
	 */
	public static String replaceKeyString(String src, String key, String value)
	{
		int keyIndex = src.indexOf(key);
		StringBuffer sb = new StringBuffer(src);
		if(keyIndex != -1)
		{
			sb.delete(keyIndex, key.length() + keyIndex);
			sb.insert(keyIndex, value);
		}
		return sb.toString();
	}
	
	static public int getGermanCharId(int asciiCode)
	{
			int charCode;
			// Upper and lower case share one id, so 220 and 252 both give 65. Every other code
			// gives -1.
			switch(asciiCode)
			{
			case 220: //'Ü'
			case 252: //'ü'
			    charCode = 65;
			    break;
			case 196: //'Ä'
			case 228: //'ä'
			    charCode = 64;
			    break;
			default:
				charCode = -1;
			}
			return charCode;
	}
	
	static public int getDiacriticalMarkIndex(int markCode)
	{
		return -1;
	}

	@Override
	public boolean goToURL(String string) 
	{
		
			try 
			{
				// Reports false only when the platform raises ConnectionNotFoundException; any
				// other outcome counts as success.
				MainView.main.platformRequest(string);
			} 
			catch (ConnectionNotFoundException ex) 
			{
				ex.printStackTrace();
				return false;
			}
		
		return true;
	}

	WCommand[] wCommands;
	
	public boolean findCommand(int wcommand)
	{
		// Linear search by id; a null or empty command array simply reports not found.
		if (wCommands != null && wCommands.length > 0 )
		{
			for (int i = 0; i < wCommands.length; i++)
			{
				if (wCommands[i].id == wcommand)
					return true;
			}
		}
		
		return false;
	}
	
	public boolean findValue(int[] tab, int v)
	{
		if (tab != null && tab.length > 0 )
		{
			for (int i = 0; i < tab.length; i++)
			{
				if (tab[i] == v)
					return true;
			}
		}
		
		return false;
	}
	
	public void drawString(Graphics g, String s, int x, int y, int anchor, Font font)
	{
		// Lines are wrapped to the full screen width and stacked one font height plus one pixel
		// apart. With height 12, lines are drawn at y, y+13 and y+26.
		int offset = font.getHeight() + 1;
		
		String[] text = Container.wrapText(s, width, font);
		
		g.setFont(font);
		
		for(int i = 0; i < text.length; i++)
		{
			g.drawString(text[i], x, i * offset + y, anchor);
		}
	}
	
	public void drawString(Graphics g, String s, int x, int y, int anchor, GraphicFont gFont)
	{
		int offset = gFont.getHeight() + 1;
		
		String[] text = Container.wrapText(s, width, gFont);
		
		for(int i = 0; i < text.length; i++)
		{
			gFont.drawString(g, text[i], x, y + i * offset, anchor);
		}
	}

	private void drawWrapperMenu(Graphics g)
	{
	}
	
	public static Image getImageFromString(String s)
	{
		Image img = null;
		try 
		{
			java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(com.lannolor.wrapper.Utils.decodeBase64(s));
			// Any decoding or image error is printed and the method returns null, so callers must
			// check the result.
			img = Image.createImage(bis);
			bis.close();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return img;
	}
	
	public static Image createFocusedImage(Image img)
	{
		int []imgTab = new int[img.getWidth() * img.getHeight()];
		
		img.getRGB(imgTab, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		// The top-left pixel is taken as the background colour. Every pixel matching it exactly is
		// painted with a fixed opaque colour, and the result carries no alpha.
		int transp = imgTab[0];
		
		for(int i = 0; i < imgTab.length; i++)
		{
			if(imgTab[i] == transp)
			{
				imgTab[i] = 0xFF0EB8E2;
			}
		}
		
		return Image.createRGBImage(imgTab, img.getWidth(), img.getHeight(), false);
	}
	
	public static Image createGrayImage(Image img, int percentage)
	{
		int []imgTab = new int[img.getWidth() * img.getHeight()];
		
		img.getRGB(imgTab, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		int transp = imgTab[0];
		
		for(int i = 0; i < imgTab.length; i++)
		{
			if(imgTab[i] != transp)
			{
				// Each channel is scaled by percentage with integer division, so red 200 at 50
				// becomes 100. Alpha is forced opaque and background pixels get the fixed colour.
				int red = (imgTab[i] & 0x00ff0000) >> 16;
				int green = (imgTab[i] & 0x0000ff00) >> 8;
				int blue = imgTab[i] & 0x000000ff;
				
				red = (red * percentage / 100) << 16;
				green = (green * percentage / 100) << 8;
				blue = blue * percentage / 100;
				
				imgTab[i] = 0xFF000000 + red + green + blue;
			}
			else
			{
				imgTab[i] = 0xFF0EB8E2;
			}
		}
		
		return Image.createRGBImage(imgTab, img.getWidth(), img.getHeight(), false);
	}
}
