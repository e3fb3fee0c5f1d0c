/*
 * Keeps a static cache of loaded images keyed by name. createImage(String) looks a name up first
 * and otherwise loads "/name.png" and caches it. The other factories wrap an existing image
 * without caching it. drawRegion skips drawing when the region lies fully outside the game area.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;
import com.lannolor.kisser.j2me.Image;

import java.util.Enumeration;
import java.util.Vector;

public class GameImage {
	/**
	 * Only createImage(String) adds to this; both dispose methods remove from it.
	 */
	public static Vector loadedGameImage=new Vector();
	String name;
	int width;
	int height;
	Image data;
	Image [] extendedData;
	
	private GameImage(String name,int width,int height,Image data) {
		this.name=name;
		this.width=width;
		this.height=height;
		this.data=data;
	}
	
	public static void dispose() {
		loadedGameImage.removeAllElements();
		loadedGameImage= new Vector();
		
	}
	public static boolean dispose(String name) {
		// find returns null for an unknown name, and removing null from a Vector with no null
		// element returns false.
		return loadedGameImage.removeElement(find(name));
	}
	public static GameImage find(String name) {
		Enumeration e=loadedGameImage.elements();
		synchronized(loadedGameImage) {
			while(e.hasMoreElements()) {
				GameImage gi=(GameImage)e.nextElement();
				if (gi.name.compareTo(name)==0) {
					return gi;
				}
			}
		}
		return null;
	}
	public void getRGB(int rgbData[], int offset, int scanlength,
            int x, int y, int i_width, int i_height) {
	}
	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
	public static GameImage createImage(Image img) {
		// Named after img.toString() and not added to the cache.
		return new GameImage(img.toString(),img.getWidth(),img.getHeight(),img);
	}
	
	public static GameImage createImage(GameImage gi) {
		return new GameImage(gi.name,gi.width,gi.height,gi.data);
	}

	
	public static GameImage createSpriteImage(String fileName) {
		return createImage(fileName);
	}

	/**
	 * "bg" loads "/bg.png". If loading throws, null is returned and nothing is cached, so a later
	 * call tries again.
	 */
	public static GameImage createImage(String fileName) {
		GameImage gameImage=find(fileName);
		if (gameImage==null)
		{
			try {
				StringBuffer fullPathBuffer = new StringBuffer("/");			
				fullPathBuffer.append(fileName);
				fullPathBuffer.append(".png");
				Image image=Image.createImage(fullPathBuffer.toString());
				int width=image.getWidth();
				int height=image.getHeight();
				gameImage=new GameImage(fileName,width,height,image);
				loadedGameImage.addElement(gameImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gameImage;
	}
	
    public void drawRegion(Graphics g, int x_src, int y_src,
            int width_src, int height_src, int transform, int x_dest,
            int y_dest, int anchor) {
    	System.currentTimeMillis();
        int translateXOff = g.getTranslateX();
        int translateYOff = g.getTranslateY();                  
        // only draw if the region is at least partly on screen
        if(((x_dest + width_src - translateXOff) >= -translateXOff) && ((y_dest + height_src - translateYOff) >= -translateYOff) && ((y_dest - translateYOff) <= ((GameLogic.height - translateYOff))) && ((x_dest - translateXOff) <= ((GameLogic.width - translateXOff))))
        {
        	System.currentTimeMillis();
        	g.drawRegion(data, x_src, y_src, width_src, height_src, transform, x_dest, y_dest, anchor);
        	System.currentTimeMillis();
        }
    }
	

	public void draw(Graphics g,int x,int y) {
		// Draws the whole image with anchor 20, TOP (16) plus LEFT (4).
		drawRegion(g,0,0,width,height, 0,x,y, 20);	}
}
