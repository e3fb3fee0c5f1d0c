package com.lannolor.kisser.game;

/**
 * Persists each field in its own storage slot by index: 1 active level, 2 vibra, 3 Casanova
 * highscore, 4 highscore table, 6 nick, 7 last Casanova results, 8 tutorial flag, 9 medals. Save
 * and load must keep the same slot mapping.
 */
public class GameTemplate implements IGame {
    /**
     * Static, so it is shared by every instance. It must be allocated before slot 9 is saved or
     * loaded.
     */
    public static int[] resultsMedals;
    public String[] highscoreResults;
    public boolean isTutorialCompleted = false;
    private int _activeLevel = 2;
    public int[] resultsCassanovaMode =   new int[_numberOfResult];
    private int _highscoreCassanovaMode;
    public int selectedMenuInCasanova;

    @Override
    public void save(int dataIndex, boolean defaultData) {
    	
    	switch (dataIndex) {
    	//TUTORIAL
		case 8:{ 
			if (defaultData) isTutorialCompleted = false;
							if (isTutorialCompleted)
								GameLogic.setRmsDataAt("1", dataIndex);
							else
								GameLogic.setRmsDataAt("0", dataIndex);
			
		}
			break;
    	//ACTIVE LEVEL
		case 1: {
			if (defaultData)	_activeLevel = 2;
			GameLogic.setRmsDataAt(String.valueOf(_activeLevel), dataIndex);
			}
			break;
		// HIGHSCORE CASANOVA MODE
		case 3: { 
					if (defaultData)	_highscoreCassanovaMode = 0;
					else				updateHighscoreActualPoints();
					GameLogic.setRmsDataAt(String.valueOf(_highscoreCassanovaMode), dataIndex);
				 }
					break;
		// HIGHSCORE RESULTS
		case 4: {
					if (defaultData)	generateDefaultHighscoreResults();
					String strToSave = "";
					for (int i = 0; i < highscoreResults.length; i++) {
						strToSave += highscoreResults[i] + ";";
					}
					GameLogic.setRmsDataAt(strToSave, dataIndex);
				}
					break;
		// VIBRA ON/OFF SETTINGS
		case 2: {
			// A 1 is stored only when both the global vibra setting and vibra are on.
			if (GameLogic.globalVibraSettings) {
				if (GameLogic.vibra) {
					GameLogic.setRmsDataAt(String.valueOf(1), dataIndex);
				} else {
					GameLogic.setRmsDataAt(String.valueOf(0), dataIndex);
				}
			} else {
				GameLogic.setRmsDataAt(String.valueOf(0), dataIndex);
			}
		}
			break;
			
			// nick 
		case 6: {
			if (defaultData) GameLogic.smsNick = ";";
				GameLogic.setRmsDataAt(GameLogic.smsNick, dataIndex);
		}
			break;
			
			// last results casanova
		case 7: {
			String dataToSave = "";
			if (defaultData) {
				dataToSave = "" + 0 + ";";
				for (int i = 1; i < resultsCassanovaMode.length; i++) {
					dataToSave += 0 + ";";
				}
			} else {
				dataToSave = "" + resultsCassanovaMode[0] + ";";
				// Every value is followed by ";", including the last. For example {5,0,12} is
				// saved as "5;0;12;".
				for (int i = 1; i < resultsCassanovaMode.length; i++) {
					dataToSave += resultsCassanovaMode[i] + ";";
				}
			}
			GameLogic.setRmsDataAt(dataToSave, dataIndex);
			// This runs after the write, so the highscore is refreshed from the results just
			// stored.
			updateHighscoreActualPoints();
		}
			break;
			
			// medals
		case 9: {
			String dataToSaveMedals = "";
			if (defaultData) {
				dataToSaveMedals = "" + 3 + ";";
				for (int i = 1; i < resultsMedals.length; i++) {
					dataToSaveMedals += 3 + ";";
				}
			} else {
				dataToSaveMedals = "" + resultsMedals[0] + ";";
				for (int i = 1; i < resultsMedals.length; i++) {
					dataToSaveMedals += resultsMedals[i] + ";";
				}
			}
			GameLogic.setRmsDataAt(dataToSaveMedals, dataIndex);
		}
			break;


		// An unknown slot index is cleared with an empty string.
		default:
			GameLogic.setRmsDataAt("", dataIndex);
			break;
    	}
    }
    @Override
    public void load(int dataIndex, boolean defaultData) {
        if (defaultData) {            
            switch (dataIndex) {
            case 8: 	isTutorialCompleted = false;
            break;
    		case 1: 	_activeLevel = 2; 
    					selectedMenuInCasanova = -1;			
    		break;
    		case 3: 	_highscoreCassanovaMode = 0;			
    		break;
    		case 4: 	generateDefaultHighscoreResults();
    		break;
    		case 2: 	GameLogic.vibra = false;
    		break;
    		case 6: 	GameLogic.smsNick = ";";
    		break;
    		case 7: {
    						for (int i = 0; i < resultsCassanovaMode.length; i++) {
    							resultsCassanovaMode[i] = 0;
    						}
    						updateHighscoreActualPoints();
    		}
    		break;
    		case 9: {
    		for (int i = 0; i < resultsMedals.length; i++) {
    			resultsMedals[i] = 3;
    		}
    		}
    		break;
            default:
                break;
            }
        } else { 
        	switch (dataIndex) {
        	case 8 : { int tutCopleted = GameLogic.getRmsDataAtAsInt(dataIndex);
        	// Any nonzero stored value counts as completed.
        	if (tutCopleted == 0) {
					isTutorialCompleted = false;
				} else {
					isTutorialCompleted = true;
				}
        	}
        	break;
        	// active level
        	case 1: {
        				_activeLevel = GameLogic.getRmsDataAtAsInt( dataIndex);
        				// A stored 0 is treated as unset and falls back to the default level 2.
        				if (_activeLevel == 0) 	_activeLevel = 2;
        			}
        	break;	
        	// highscore
        	case 3: {
        			_highscoreCassanovaMode = GameLogic.getRmsDataAtAsInt(dataIndex);
        			}
			break;
			// highscore results, separated by ";"
        	case 4: {
        				int i;
			    		String dataString = GameLogic.getRmsDataAt(dataIndex);
						int lastSeparator = -1;
			    		for (i = 0; i < highscoreResults.length; i++) {
			    			// Each entry needs a trailing ";". With too few separators, indexOf
			    			// returns -1 and substring throws.
			    			int nextSeparator = dataString.indexOf(";", lastSeparator+1);
			    			highscoreResults[i] =  dataString.substring(lastSeparator+1, nextSeparator);
			    			lastSeparator = nextSeparator;
			    		}
			    		for (i = 0; i < highscoreResults.length; i++) {
			    		}
			    			}
        	break;	
			// vibra
        	case 2: {
        		// The stored value is not read here; vibra always starts off.
        		GameLogic.vibra = false;
        	}
        	break;	
        	// sms nick
        	case 6: {
				GameLogic.smsNick = GameLogic.getRmsDataAt(dataIndex);   				
				if (GameLogic.smsNick == null) GameLogic.smsNick = ";";			
			}			
        	break;	
        	// last results casanova
        	case 7: {
				String dataFromRMS = GameLogic.getRmsDataAt(dataIndex);
				int lastSeparator = -1;
	    		for (int i = 0; i < resultsCassanovaMode.length; i++) {
	    			int nextSeparator = dataFromRMS.indexOf(";", lastSeparator+1);
	    			// parseInt throws if a piece is empty or not numeric.
	    			resultsCassanovaMode[i] = Integer.parseInt( dataFromRMS.substring(lastSeparator+1, nextSeparator));
	    			lastSeparator = nextSeparator;
	    		}
	    		updateHighscoreActualPoints();
        	}
			break;	
			// медали
        	case 9: {
        		String dataFromRMSMedals = GameLogic.getRmsDataAt(dataIndex);
				int lastSeparator = -1;
	    		for (int i = 0; i < resultsMedals.length; i++) {
	    			int nextSeparator = dataFromRMSMedals.indexOf(";", lastSeparator+1);
	    			resultsMedals[i] = Integer.parseInt( dataFromRMSMedals.substring(lastSeparator+1, nextSeparator));
	    			lastSeparator = nextSeparator;
	    		}
        	}
    		break;	
    	        default:
                break;
            }
        }
    }

}
