/*
 * Wraps a sprite for an item placed at a building window, such as a girl, potion, bully, pet,
 * awning or balcony, chosen by a type constant. The type sets the idle frame sequence at
 * construction, the accept animation when collided, the offset from the window corner through
 * POSITION_X and POSITION_Y, and the collision rectangle. For bully, dog and cat,
 * setCornerOfWindow also loads a second window sprite. That sprite is drawn under the main one and
 * is kept at the window corner whenever the object moves. Grid placement multiplies the logical
 * column and storey by the cell size in GameLogic.imgData[281].
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

public class InteractionObject
{
    public static final int GIRL = 1;
    public static final int LOVE_POTION = 2;
    public static final int IMMUNITY = 3;
    public static final int HEART = 4;
    public static final int BULLY = 5;
    public static final int DOG = 6;
    public static final int CAT = 7;
    public static final int AWNING_LEFT = 8;
    public static final int AWNING_CENTER = 9;
    public static final int AWNING_RIGHT = 10;
    public static final int JACKPOT = 11;
    public static final int BALCONY_LEFT = 12;
    public static final int BALCONY_CENTER = 13;
    public static final int BALCONY_RIGHT = 14;
    public static final int TURBO = 15;


    /**
     * Frame sequences played once the object is collided, one per building type. Suncity and
     * Moonville share the same frames, and so do Dusktown and Wintervalley.
     */
    private static final int[] GIRL_ACCEPT_SUNCITY = {3,4,5,6,7,6,8,6,5,4,3};
    private static final int[] GIRL_ACCEPT_DUSKTOWN = {3,4,5,6,5,4,3,7,8,9,8,7,3};
    private static final int[] GIRL_ACCEPT_MOONVILLE = {3,4,5,6,7,6,8,6,5,4,3};
    private static final int[] GIRL_ACCEPT_WINTERVALLEY = {3,4,5,6,5,4,3,7,8,9,8,7,3};
    private static final int[] GIRL_ACCEPT_RAINBOWHILL = {3,4,5,6,7,6,5,4,3};
    private static final int[] BULLY_ACCEPT_ALL = {3};

    public static final int NONE = 0;

    /**
     * Indexed by type constant, so index 0 (NONE) is unused and the 16 entries cover types 0 to
     * 15. Any new type needs an entry in both arrays.
     */
    public static final int[] POSITION_X = { 0, 0, -2, 3, 7, 0, 0, 0, -5, -5, -5, 6, -1, -1, -1, 6 };
    public static final int[] POSITION_Y = { 0, 0, 8, 10, 18, 0, 0, 0, -4, -4, -4, 14, 29, 29, 29, 14 };

  
    
    /**
     * x, y, width and height relative to the window corner. setCornerOfWindow converts x and y to
     * sprite-relative values before use.
     */
    public static final int[] collisionRectangle = {14,22,21,28};

    private Sprite _sprite;
    private Sprite _spriteWindow;

    private int _type;
    private boolean _isCollised;
    private int _storey;
    private int _logicX;

   

    
    
    public InteractionObject( Sprite sprite, int type )
    {
        _sprite = sprite;
        _spriteWindow = null;
        _type = type;
        _isCollised = false;
        // -1 means no storey has been set. setPositionFromLeftWindowAnd uses this value, so
        // setStorey must run first.
        _storey = -1;
        setDefaultFrameSequence();
    }



    public void think()
    {

    }

    public void paint( Graphics g )
    {
        // The window sprite is drawn first so the main sprite appears on top of it.
        if (_spriteWindow != null)
            _spriteWindow.paint(g);
        _sprite.paint(g);
    }




    public int getType()
    {
        return _type;
    }

    public void setType( int type )
    {
        this._type = type;
    }

    public boolean isCollised()
    {
        return _isCollised;
    }

    /**
     * Only setting true changes the animation. Setting false does not restore the idle sequence.
     * Types other than girl and bully keep their current sequence, and so does a girl whose
     * buildingType is outside 0 to 4.
     */
    public void setCollised( boolean isCollised )
    {
        this._isCollised = isCollised;
        if (_isCollised)
        {
            switch(_type)
            {
                case GIRL:
                    // animation depends on the building type
                    switch(GameTemplate.buildingType)
                    {
                        case 0: setFrameSequence(GIRL_ACCEPT_SUNCITY); break;
                        case 1: setFrameSequence(GIRL_ACCEPT_DUSKTOWN); break;
                        case 2: setFrameSequence(GIRL_ACCEPT_MOONVILLE); break;
                        case 3: setFrameSequence(GIRL_ACCEPT_WINTERVALLEY); break;
                        case 4: setFrameSequence(GIRL_ACCEPT_RAINBOWHILL); break;
                    }
                    break;

                case BULLY:     setFrameSequence(BULLY_ACCEPT_ALL); break;
            }
        }
    }




    public void setStorey( int storeyY )
    {
        this._storey = storeyY;
    }


    public int getStorey()
    {
        return _storey;
    }

    public int getLogicX()
    {
        return _logicX;
    }

    public void setLogicX( int logicX )
    {
        this._logicX = logicX;
    }




    public int getX()
    {
        return _sprite.getX();
    }

    public int getY()
    {
        return _sprite.getY();
    }

    public int getHeight()
    {
        return _sprite.getHeight();
    }

    public int getWidth()
    {
        return _sprite.getWidth();
    }


    /**
     * The window sprite is placed back at the window corner by subtracting the type offset. The
     * offsets for bully, dog and cat are currently 0, so both sprites share a position.
     */
    public void setPosition( int x, int y )
    {
        _sprite.setPosition(x, y);
        if (_spriteWindow != null)
        {
            switch(_type)
            {
                case BULLY:
                case DOG:
                case CAT:   _spriteWindow.setPosition(x-POSITION_X[_type], y-POSITION_Y[_type]); break;
            }
        }
    }

    
    /**
     * Only x is recomputed: window x plus logical column times cell width plus the type offset. y
     * is kept.
     */
    public void setPositionFromLeftWindow( int windowX )
    {
        _sprite.setPosition(windowX +_logicX*GameLogic.imgData[281][0] +POSITION_X[_type], _sprite.getY());
        if (_spriteWindow != null)
        {
            switch(_type)
            {
                case BULLY:
                case DOG:
                case CAT:   _spriteWindow.setPosition(_sprite.getX()-POSITION_X[_type], _sprite.getY()-POSITION_Y[_type]); break;
            }
        }
    }


    /**
     * Example for HEART with a cell of 40x50, windowX 10, logicX 2, storey 1 and shift 0: x =
     * 10+80+7 = 97 and y = 0+50+18 = 68.
     */
    public void setPositionFromLeftWindowAnd( int windowX, int shiftOfLayersY )
    {
        _sprite.setPosition(windowX +_logicX*GameLogic.imgData[281][0] +POSITION_X[_type], shiftOfLayersY +_storey*GameLogic.imgData[281][1] +POSITION_Y[_type]);
        if (_spriteWindow != null)
        {
            switch(_type)
            {
                case BULLY:
                case DOG:
                case CAT:   _spriteWindow.setPosition(_sprite.getX()-POSITION_X[_type], _sprite.getY()-POSITION_Y[_type]); break;
            }
        }
    }




    /**
     * Loads a fresh window sprite on every call for bully (building graphics column 4) and dog or
     * cat (column 3), using the current GameTemplate.buildingType. All types then sit at the
     * window corner plus their offset.
     */
    public void setCornerOfWindow (int windowX, int windowY)
    {
        switch(_type)
        {
            case GIRL:
            case LOVE_POTION:
            case IMMUNITY:
            case HEART:
            case AWNING_LEFT:
            case AWNING_CENTER:
            case AWNING_RIGHT:
            case JACKPOT:
            case BALCONY_LEFT:
            case BALCONY_CENTER:
            case BALCONY_RIGHT:
            case TURBO:
                _sprite.setPosition(POSITION_X[_type] + windowX, POSITION_Y[_type] + windowY);
                break;

            case BULLY:
                _spriteWindow = GameLogic.loadSprite(GameTemplate.BUILDINGS_GRAPHICS[GameTemplate.buildingType][4]);
                _spriteWindow.setPosition(windowX, windowY);
                _sprite.setPosition(POSITION_X[_type] + windowX, POSITION_Y[_type] + windowY);
                break;
                
            case DOG:
            case CAT:
                _spriteWindow = GameLogic.loadSprite(GameTemplate.BUILDINGS_GRAPHICS[GameTemplate.buildingType][3]);
                _spriteWindow.setPosition(windowX, windowY);
                _sprite.setPosition(POSITION_X[_type] + windowX, POSITION_Y[_type] + windowY);
                break;
        }

        // Converts the window-relative rectangle to sprite coordinates. For HEART, with the sprite
        // at the corner plus (7,18), this gives x = 14-7 = 7 and y = 22-18 = 4, with size 21x28.
        defineCollisionRectangle(
                collisionRectangle[0]+windowX-_sprite.getX(),
                collisionRectangle[1]+windowY-_sprite.getY(),
                collisionRectangle[2],
                collisionRectangle[3]);

        // Balconies and awnings replace the rectangle with x = offset plus 14 and y fixed at 5.
        // For BALCONY_LEFT, with offset -1, x is 13.
        if(_type >= InteractionObject.BALCONY_LEFT  && _type <= InteractionObject.BALCONY_RIGHT )
        {
            defineCollisionRectangle(
                _sprite.getX()-windowX+collisionRectangle[0],
                5 ,
                collisionRectangle[2],
                collisionRectangle[3]);
        }else if( _type >= InteractionObject.AWNING_LEFT  && _type <= InteractionObject.AWNING_RIGHT )
        {
            defineCollisionRectangle(
                _sprite.getX()-windowX+collisionRectangle[0],
                5 ,
                collisionRectangle[2],
                collisionRectangle[3]);
        }else if( _type == InteractionObject.GIRL   )
        {
            // Girls get a rectangle that starts a quarter of the sprite height down and covers the
            // lower three quarters. For a 40-pixel sprite that is y 10 and height 30.
            defineCollisionRectangle(
                collisionRectangle[0]+windowX-_sprite.getX() ,
                getHeight()/4,
                collisionRectangle[2],
                (getHeight()*3)/4 );
        }
        int collisionRectangle0=collisionRectangle[0];
        int getX=_sprite.getX();
        collisionRectangle0=collisionRectangle[1];
        getX=_sprite.getY();
    }


    public void setFrame (int frameNumber)
    {
        _sprite.setFrame(frameNumber);
    }


    public void nextFrame()
    {
        _sprite.nextFrame();
    }

    public void setFrameSequence( int[] sequence )
    {
        _sprite.setFrameSequence(sequence);
    }

    public void setVisible( boolean visible )
    {
        _sprite.setVisible(visible);
    }

    
    
    /**
     * Uses the collision rectangle set by setCornerOfWindow.
     */
    public boolean collidesWith ( Sprite sprite, boolean pixelPerfect )
    {
        return _sprite.collidesWith(sprite, pixelPerfect);
    }


    private void defineCollisionRectangle( int x, int y, int width, int height )
    {
        _sprite.defineCollisionRectangle(x, y, width, height);
    }


    /**
     * Types with no case here (IMMUNITY, awnings, balconies) keep whatever sequence the sprite
     * already has. TURBO passes null.
     */
    public void setDefaultFrameSequence()
    {
        switch(_type)
        {
            case InteractionObject.GIRL:        _sprite.setFrameSequence( new int []{0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }); break;
            case InteractionObject.LOVE_POTION: _sprite.setFrameSequence( new int []{0, 0, 1, 1, 2, 2 }); break;
            case InteractionObject.HEART:       _sprite.setFrameSequence( new int []{0, 1, 2, 1 }); break;
            case InteractionObject.BULLY:       _sprite.setFrameSequence( new int []{0, 1, 2, 1, 0, 0, 0 }); break;
            case InteractionObject.DOG:         _sprite.setFrameSequence( new int []{0, 1, 2, 3, 3, 3, 3, 2, 1 }); break;
            case InteractionObject.CAT:         _sprite.setFrameSequence( new int []{0, 1, 2, 3, 4, 5, 4, 3, 2, 1 }); break;
            case InteractionObject.JACKPOT:     _sprite.setFrameSequence( new int []{0, 1, 2, 3, 4, 5 }); break;
            case InteractionObject.TURBO:       _sprite.setFrameSequence( null ); break;
        }
    }

    
}
