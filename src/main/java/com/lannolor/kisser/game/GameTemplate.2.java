package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

public class GameTemplate implements IGame {

    public static int SCREEN_HEIGHT;

    public static Sprite _medal;
    public static Sprite _medalAnim;

    public static int _statCurrentState=0;

    public static boolean postScore = false;

    public static long seed;
    public static boolean sendScoreSms = false;

    public static boolean skipDraw;

    public static boolean waitForInit = false;

    private Container _contanierPractice;
    private boolean _finished;
    private GraphicFont _gFont;
    public int _heartPower;
    private boolean _isAfterShowMultiplayerWelcome;
    private boolean _isContainerDraw;
    private boolean _isFirstAnimateShiftOfAll;
    private boolean _isFreezePractice;
    private boolean _isGameFinished;
    private boolean _isPlayerCommingOnRoof;
    private boolean _isPlayerEndedFalling;
    public boolean _isPlayerHitFloor;
    private boolean _isPlayerStartJump;
    private boolean _isPosibleTurn;
    public boolean _isPracticeCassanova;
    private boolean _isShowCongratulations;
    private boolean _isShowFight;
    private boolean _isShowGameStatistic;
    private boolean _isShowMultiplayerWelcome;
    private int _level;
    private long _maxTimeForLevel;
    public  int _minHeartPower;
    private int _mode;
	private int [] _multiplayerScore; 
    private short _numberOfPlayers;
    private Sprite _playerSprite;
    private int _practiceCassanovaState;
    private Sprite _spriteBackground;
    private int _statsRows;
    private String []_txtKisses;
    private String []_txtLevelBest;
    private String []_txtLevelCompleted;
    private String []_txtScore;
    private String []_txtTime;
    private String []_txtTotalScore;
    private int actualKey;
	public int counter;
    public int currentMedal;
    public String []gameStatisticStrings;
    public int girlPercentCounter;
    public int girlsPercent;
    public boolean isShownTutorialWindow;
    public boolean isTimeEnd;
    public int score;
    private String []txtMedals;
    private String txtMultiplayerScore;
    private String txtWhoWinMultiplayerMode []; 
    public boolean isTutorialCompleted = false;
    public boolean isShowTipOnStartUp = true;
    public int []resultsCassanovaMode = new int[_numberOfResult];
    private int _highscoreCassanovaMode;
    public short actualPlayer;

	@Override
	public void keyPressed(int key_code)
	{											
		// this code is ignored
		if (key_code == 998877) {
			return;
		}
		
		if (_isShowGameStatistic && (_mode == 2)) {
			// The score screen is a small state machine: 5 waits for a confirm key, 7 shows
			// strings[194], and 8 shows strings[226]. Key 90 moves 7 to 8, and 8 to the next
			// level. In states 7 and 8, keys 89 and 91 only raise a flag.
			if (_statCurrentState == 5 && ((key_code == 89) || (key_code == 91) || (key_code == 12) )) {
				_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
				_contanierPractice.setText(GameLogic.strings[194], null, 1, GameLogic.font, GameLogic.gFont, 65);
				_statCurrentState = 7;
			}
			else if (_statCurrentState == 7 ) {
				if ( (key_code == 89) || (key_code == 91) ) {
					sendScoreSms = true;
				} else if (key_code == 90) {
					
						_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
						_contanierPractice.setText(GameLogic.strings[226], null, 1, GameLogic.font, GameLogic.gFont, 65);
						_statCurrentState = 8;
				}
			} else if (_statCurrentState == 8) {
				if ( (key_code == 89) || (key_code == 91) ) {
					postScore = true;						
				} else if (key_code == 90) {
						
						_contanierPractice=null;
						
						GameLogic.levelsPlayedInARow=0;
						skipDraw = true;
						nextLevel();							
						// This check runs after nextLevel(), so it tests the level that has just
						// been entered.
						if (_level == 59) {
							_isGameFinished = true;
						}
					}
			} else if (key_code == 90) {
				_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
				_contanierPractice.setText(GameLogic.strings[194],null,1,GameLogic.font, GameLogic.gFont, 65);
				_statCurrentState=7;
			} else {
				// Any key that is not handled above resets the screen to state 5.
				_statCurrentState=5;
			}
			return;
		} else if (_isShowGameStatistic && (_mode & 4) > 0) {
			_finished = true;
			restartLevel();
			actualPlayer=0;
			GameLogic.isGoToMenu = true;
			return;
		} else if (_isShowMultiplayerWelcome) {
			if (_contanierPractice.isLastLineReached()
					&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15) || key_code == 9)) {
				_isShowMultiplayerWelcome = false;
				_isAfterShowMultiplayerWelcome=true;
				isShowTipOnStartUp = false;
			} else if (key_code != 89 && key_code != 91 && key_code != 12) {
            	_contanierPractice.keyPressed(key_code);	     		                
            } else {
            	// Confirm keys are passed on as 87 until the last line is reached, so they scroll
            	// the text rather than close it.
            	_contanierPractice.keyPressed(87); 
            }
			return;
		} else if (_isShowGameStatistic && (_mode == 256)) {
				if (_statCurrentState == 7) {
					if ( key_code == 89 || key_code == 91) {
						sendScoreSms=true;
					} else if (key_code == 90) {
						_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
						_contanierPractice.setText(GameLogic.strings[226], null, 1,GameLogic.font,GameLogic.gFont,65);
						_statCurrentState=8;
					}
				} else if(_statCurrentState == 8) {
					if ( key_code == 89 || key_code == 91) {
						postScore = true;
					} else if (key_code == 90) {
						skipDraw = true;
						_contanierPractice=null;	
						_isGameFinished =true;
					}
				} else if (_statCurrentState == 5 && ((key_code == 89) || (key_code == 91)) ) {
					_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
					_contanierPractice.setText(GameLogic.strings[194], null, 1, GameLogic.font, GameLogic.gFont, 65);
					_statCurrentState = 7;
				} else if (key_code == 89) {
					skipDraw = true;
					_contanierPractice=null;	
					_isGameFinished =true;
				}
		}
		
		if (isShowTipOnStartUp && _contanierPractice != null && _isContainerDraw){		

			if (_contanierPractice.isLastLineReached()
					&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
				isShowTipOnStartUp = false;
			} else if (key_code != 89 && key_code != 91 && key_code != 12) {
				_contanierPractice.keyPressed(key_code);
			} else {
				_contanierPractice.keyPressed(87); 
				// Jumps to the last line, so the next confirm key closes the tip instead of paging
				// through it.
				_contanierPractice.setLastLine();
			}
		} else if (isShownTutorialWindow){
			if (key_code != 998877){
				// Each tutorial page closes only after its last line has been reached. Most pages
				// move _practiceCassanovaState on: 1 to 2, 2 to 3, 6 to 7, and 7 or 8 to 9.
				switch(_practiceCassanovaState) {
				case 1:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_practiceCassanovaState = 2;
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87);                 
					}
					break;
				case 2:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_practiceCassanovaState = 3;
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case 3:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFirstAnimateShiftOfAll=false;
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case 4:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case 5:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case 6:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						_practiceCassanovaState=7;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;			
				case 7:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						_practiceCassanovaState=9;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case 8:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						_practiceCassanovaState=9;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87);
					}
					break;
				case 9:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				// This is the final page: it marks the tutorial complete and saves. What follows
				// depends on the game mode: mode 2 goes to the next level, mode 256 jumps
				// instantly, and any other mode ends.
				case 10:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						if (GameLogic.gameMode == 2) {
							nextLevel(); 
							GameLogic.gameLevel=1;
						} else {
							if (GameLogic.gameMode == 256) {
								nextLevelInstant();
							} else {
								_finished=true;
							}
						}							
						isTutorialCompleted = true;
						save(8,false);
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case 11:
					if (_contanierPractice.isLastLineReached()){
						if ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15)){
							_isFreezePractice=false;	
							isShownTutorialWindow = false;
							restartLevel();
							GameLogic.isShowToolTipOnStartup = false;
		                    GameLogic.gameLevel = 0;	
						} else if (key_code == 90){								
							_finished=true;
							GameLogic.isGoToMenu = true;
						}
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);		                
					} else {
						_contanierPractice.keyPressed(87);   
					}
					break;
				case 12:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						nextLevel();
						GameLogic.gameLevel =1;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				}
			}
			
		} else if (isTimeEnd){
			seed = System.currentTimeMillis();
			// Sets GameLogic.gameLevel one above _level before the restart, so _level 4 gives 5. A
			// fresh seed is taken first.
			GameLogic.gameLevel=_level +1;
			restartLevel();
			isShowTipOnStartUp=false;
			
		} else if (!_isShowFight && !_isFirstAnimateShiftOfAll && !_isPlayerEndedFalling ) {
			if (_isShowCongratulations) {
				if (_mode == 2 && !_isPracticeCassanova) {
					// The level counts as passed only when the heart power reaches the minimum.
					// Otherwise the same level restarts with a new seed.
					if (_heartPower >= _minHeartPower) {
						_isShowGameStatistic = true;
						// On level 59, levelsPlayedInARow is set to 3 instead of being counted up.
						if (_level == 59) {
							GameLogic.levelsPlayedInARow = 3;
						} else {
							GameLogic.levelsPlayedInARow++;
						}
						_spriteBackground.setPosition(0, 0);
						createGameStatistic();
					} else {
						// restart only if player hasn't got required
						// percentage
						seed = System.currentTimeMillis();
						restartLevel();						
						actualPlayer=0;
					}
					_isShowCongratulations = false;
					return;
				} else if (_mode == 2 && _isPracticeCassanova) {
					GameLogic.levelsPlayedInARow = 2;
				}
		
				if ((_mode & 4) > 0) { // multiplayer
					// The summary only appears once actualPlayer has reached _numberOfPlayers.
					// Before that, every player's turn re-inits the same mode and level.
					if (actualPlayer == _numberOfPlayers) {
						_isShowGameStatistic = true;						
						_spriteBackground.setPosition(0, 0);
						createGameStatistic();									
						int positionOfWinner = 0;
						// Starts from player 0, so _multiplayerScore must hold at least one entry
						// here.
						int highscore = _multiplayerScore[0];
						int indexOfWinner = 0;	
						int i=0;
						// Finds the highest score. On a tie, indexOfWinner stays on the first
						// player reaching it, and the later loops list every tied player.
						for (i = 0; i < _multiplayerScore.length; i++) {
							if (highscore < _multiplayerScore[i]) {
								highscore = _multiplayerScore[i];
								indexOfWinner = i;
							}
						}
						for (i = 0; i < _multiplayerScore.length; i++) {
							if (highscore == _multiplayerScore[i]) {
								positionOfWinner++;
							}
						}
						// win holds the 1-based numbers of every player on the top score. For {30,
						// 50, 50}, positionOfWinner is 2 and win is {"2", "3"}.
						String win[]=new String[positionOfWinner];
						int posINwinn=0;						
						for (i = 0; i < _multiplayerScore.length; i++) {
							if (highscore == _multiplayerScore[i]) {
								win[posINwinn]=""+(i+1);
								posINwinn++;
									
							}
						}
						txtMultiplayerScore=null;
						if (positionOfWinner == 1) {
							txtMultiplayerScore = GameLogic.strings[80];
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", ""+(indexOfWinner + 1));
						} else if (positionOfWinner == 2) {
							txtMultiplayerScore = GameLogic.strings[144];
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[0]);
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[1]);
							
						} else if (positionOfWinner == 3) {
							txtMultiplayerScore = GameLogic.strings[153];
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[0]);
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[1]);
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[2]);
						} else {
							txtMultiplayerScore = GameLogic.strings[154];						
						}												
						txtWhoWinMultiplayerMode = Container.wrapText(txtMultiplayerScore, GameLogic.width, _gFont);						
						// win[0] is always a top scorer, so this shows the winning score. For
						// scores {30, 50, 50}, win[0] is "2" and index 1 gives 50.
						txtMultiplayerScore = GameLogic.replaceKeyString( GameLogic.strings[145], "XXX", ""+_multiplayerScore[Integer.parseInt(win[0])-1]);						
			
					} else {
						// waitForInit stays true only while init runs, so other code can tell that
						// a re-init is in progress.
						waitForInit = true;
						init(_mode, _level);	
						waitForInit = false;
					}
					_isShowCongratulations = false;
					return;
				} else if (_mode == 256 && ( key_code == 89
						|| key_code == 9 )) {
					_isShowCongratulations = false;
					seed = System.currentTimeMillis();
					_isShowGameStatistic = true;
					_spriteBackground.setPosition(0, 0);
					createGameStatistic();
					return;
				}
			}
			if (!_isPlayerHitFloor) {
				switch (key_code){

			    // On the roof, these keys start the jump animation and enable turning. Once
			    // turning is enabled, they are stored as the next turn, except 91.
			    case 9:case 85:case 87:case 91:
			    	if (_isPlayerCommingOnRoof) {
						_isPlayerCommingOnRoof = false;
						_isPlayerStartJump = true;	
						_playerSprite.setFrameSequence(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
						_isPosibleTurn = true;
					} else {
						if (key_code != 91) {
							if (_isPosibleTurn) {
								actualKey = key_code;							
							}
						}	
					}
					break;
				case 8:case 88:
					// A direction key is stored only while turning is possible, and otherwise it
					// is dropped.
					if (_isPosibleTurn) {
						actualKey = key_code;							
					}
					break;

				case 10:case 86:
					if (_isPosibleTurn) {
						actualKey = key_code;							
					}
					break;
				}
			}
		}
	} 

	@Override
	public void keyReleased(int key) {
	}

	@Override
	public void handleKey(int key, int event) {
	}

    public void drawSumary(Graphics g) {
        _spriteBackground.paint(g);
        if (_mode == 2 || _mode == 256) {
            g.setColor(0xFF000000);

            int sizeFont = _gFont.getHeight() + 2;
            int i;

            for (i = 0; i < _txtLevelCompleted.length; i++) {
                _gFont.drawString(g, _txtLevelCompleted[i].trim(), GameLogic.halfWidth, 10 + i * sizeFont, 17);
            }

            int startX = GameLogic.width / 40;
            // The stat block is centred on _statsRows lines and then moved up 80 pixels.
            int startY = (SCREEN_HEIGHT - _statsRows * _gFont.getHeight()) / 2;
            startY -= 80;
            int offsetY = 0;
            for (i = 0; i < _txtTime.length; i++) {
                _gFont.drawString(g, _txtTime[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;    
            }
            // Each value is drawn on the row of the last line of its label, which is why offsetY
            // is stepped back by one sizeFont.
            _gFont.drawString(g, getTimeStringForMiliseconds(_maxTimeForLevel), GameLogic.width - startX, startY + offsetY
                    - sizeFont, 24);

            for (i = 0; i < _txtKisses.length; i++) {
                _gFont.drawString(g, _txtKisses[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
            _gFont.drawString(g, gameStatisticStrings[1], GameLogic.width - startX, startY + offsetY - sizeFont,
                    24);

            for (i = 0; i < _txtScore.length; i++) {
                _gFont.drawString(g, _txtScore[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
            _gFont.drawString(g, "" + score, GameLogic.width - startX, startY + offsetY - sizeFont,
                    24);

            for (i = 0; i < _txtLevelBest.length; i++) {
                _gFont.drawString(g, _txtLevelBest[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
            // Indexes by _level, so _level must stay below _numberOfResult.
            _gFont.drawString(g, "" + resultsCassanovaMode[_level], GameLogic.width - startX, startY + offsetY - sizeFont,
                    24);

            offsetY += sizeFont * 2;

            for (i = 0; i < _txtTotalScore.length; i++) {
                _gFont.drawString(g, _txtTotalScore[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
            _gFont.drawString(g, "" + _highscoreCassanovaMode, GameLogic.width - startX, startY + offsetY - sizeFont,
                    24);

            offsetY += sizeFont * 3;

            // The shown percentage grows by 3 on every draw until it settles on girlsPercent,
            // which animates the count-up.
            if (girlPercentCounter < girlsPercent) {
            	girlPercentCounter += 3;
            } else {
                girlPercentCounter = girlsPercent;
            }

            offsetY += sizeFont;
            // padding keeps the percentage text width stable
            String free = "";
            // For example, 5 becomes "5%__", 42 becomes "42%_", and 100 gets no padding.
            if (girlPercentCounter < 10) {
            	free = "__";
            } else if (girlPercentCounter < 100) {
            	free = "_";
            }
            txtMedals = Container.wrapText(GameLogic.strings[220] + " " + girlPercentCounter + "%" + free, GameLogic.width * 8 / 10, _gFont);
            
            for (i = 0; i < txtMedals.length; i++) {
                _gFont.drawString(g, txtMedals[i], startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
                       
            // A currentMedal of 3 draws no medal. Values 0 to 2 pick frames 0 to 2 and texts 195
            // to 197.
            if (currentMedal != 3) {
            	_medal.setFrame(currentMedal);
            	_medal.setPosition(215, 222);            		
        		_medal.paint(g);
    			
        		_medalAnim.setPosition(_medal.getX(),_medal.getY()+48);
    			_medalAnim.paint(g);
    			// The counter cycles 1, 2, 3, 0, so the medal animation advances once every 4
    			// draws.
    			++counter;
    			counter %= 4;
    			if (counter == 0) {
    				_medalAnim.nextFrame();
    			}
                offsetY += sizeFont;
                txtMedals = Container.wrapText(GameLogic.strings[195 + currentMedal], GameLogic.width * 8 / 10, _gFont);
                for (i = 0; i < txtMedals.length; i++) {
                    _gFont.drawString(g, txtMedals[i], startX, startY + offsetY, 20);
                    offsetY += sizeFont;
                }
            }

            GameLogic.icons.setFrame(0);
            GameLogic.icons.setVisible(true);
            GameLogic.icoContinue.setPosition(3, GameLogic.height - GameLogic.icoContinue.getHeight()-3);
            GameLogic.icoContinue.paint(g);
        } else if ((_mode & 4) > 0) { // multiplayer 
		    // Centres the wrapped winner lines plus one score line. With a screen height of 320, 2
		    // wrapped lines and a font height of 20, startY is (320 - 61) / 2 = 129.
		    int startY = (SCREEN_HEIGHT - ((txtWhoWinMultiplayerMode.length + 1)*_gFont.getHeight() + 1)) /2 ;
		    for (int i = 0; i < txtWhoWinMultiplayerMode.length; i++) {
		        _gFont.drawString(g, txtWhoWinMultiplayerMode[i], GameLogic.halfWidth, startY + _gFont.getHeight() * i, 17 );
		    }
		    _gFont.drawString(g, txtMultiplayerScore, GameLogic.halfWidth, startY +txtWhoWinMultiplayerMode.length*_gFont.getHeight(), 17 );

		    GameLogic.icons.setFrame(0);
		    GameLogic.icons.setPosition(0, SCREEN_HEIGHT-GameLogic.icons.getHeight());
		    GameLogic.icoContinue.setPosition(3, GameLogic.height - GameLogic.icoContinue.getHeight()-3);		  
		    GameLogic.icoContinue.paint(g);
	    }        
    }

}
