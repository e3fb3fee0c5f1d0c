package com.lannolor.kisser.game;

import com.lannolor.kisser.MainView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the state of one level and loads it from the packed "levels" raw resource according to
 * _mode.
 */
public class GameTemplate implements IGame {

	/**
	 * Image keys preloaded for every mode except 3.
	 */
	public static final short DEFAULT_GRAPHICS[] = { 97, 109, 103, 147, 187,
			131, 203, 250, 209, 205, 208, 298, 302, 148, 159, 121, 135, 120,
			189 };

	/**
	 * Image keys preloaded in mode 3 in place of any level data.
	 */
	public static final short MENU_GRAPHICS[] = { 134, 143, 202, 215, 244, 237,
			300, 266, 261, 228, 102,  };

	/**
	 * Values above 6 lengthen the map by the difference when a level is loaded.
	 */
	public static int _numberOfFloorOnScreen = 6;

	public static short buildingType;

	private int _mode;

	private short _map[];

	public int _heartPower;

	public int _minHeartPower;

	public boolean _isPracticeCassanova;

	private boolean _imagesToLoad[];

	// Free play vars
	private int _procentGirls;

	private int _procentBully;

	private int _procentDog;

	private int _procentCat;

	private int _procentBalcony;

	private int _procentAwning;

	private int _procentJackpot;

	private int _procentHeart;

	private int _procentLovePotion;

	private int _procentTurbo;

	private int _procentImmunity;

	private Sprite _spriteBlocks[];

	private int _blocksId[];

	private InteractionObject _spritePeople[];

	private InteractionObject _spriteAllwaysTested[];

	private int _startOZISearch;

	private int _endOZISearch;

	private int _startOCISearch;

	private int _endOCISearch;

	private int _roofId;

	private int _floorID;

	private int _reflectionType;

	private int _level;

	private long _speed;

	private long _startSpeed;

	private long _maxTimeForLevel;

	private int _keysToPressed[];

	private int _sizeMapX;

	private int _sizeMapY;

	/**
	 * This methode load all common vars of the level
	 * 
	 * @param numberLevel
	 */
	private void loadLevelFromFile(int numberLevel) {
		// Mode 3 only preloads the menu graphics and returns before any file is opened.
		if (_mode == 3) {
			preloadGraphics(GameTemplate.MENU_GRAPHICS);
			return;
		}

		preloadGraphics(GameTemplate.DEFAULT_GRAPHICS);
		String path = null;
		if (_mode == 2) {
			if (_level == 0) {
				// In mode 2, level 0 is the practice level and uses its own file.
				_isPracticeCassanova = true;
				path = "practice.lev";
			} else {
				_isPracticeCassanova = false;
				_level--;
				// Level files are numbered from 0, so numberLevel 3 reads "level2.lev". _level is
				// also decremented to match.
				path = "level" + (numberLevel - 1) + ".lev";
			}
		} else if ((_mode & 4) > 0) {
			path = "lev" + numberLevel + ".lev";
		} else if(_mode == 256){
			path = "lev" + 0 + ".lev";
		}

		try {
			// The resource is looked up by name at runtime.
			int id = MainView.resources.getIdentifier("levels", "raw",
					"com.lannolor.kisser");

			InputStream is = MainView.resources.openRawResource(id);

			DataInputStream dis = new DataInputStream(is);
			int filesCount = dis.readInt();

			// The "levels" resource is a pack. It starts with an int count, and each entry has a
			// UTF name, a long length and then its data. On a name match the loop stops with the
			// stream at the start of that entry's data; otherwise the data is skipped.
			for (; filesCount > 0; filesCount--) {

				// lecture du nom du fichier

				String name = dis.readUTF();

				// lecture de la taille du fichier

				long length = dis.readLong();

				// Si c'est le fichier à lire => sortie
				if (path.compareTo(name) == 0)
					break;

				// sinon on passe au fichier suivant

				dis.skip(length);
			}

			// Chargement de la grille de jeu

			{

				_sizeMapX = dis.readByte();
				if (_sizeMapX == 3 && _mode == 2 || _sizeMapX == 4
						&& (_mode & 4) > 0) {
				}
				_sizeMapX = 3;
				_sizeMapY = dis.readShort();
				// The file holds only orginalSizeMapY rows; when more than 6 floors fit on screen,
				// the extra floors are added to _sizeMapY. For example, 8 floors on screen and 20
				// rows stored gives 22 rows, so _keysToPressed gets 22 entries and _map gets 3 *
				// 22 = 66 cells.
				int orginalSizeMapY = _sizeMapY;
				if (_numberOfFloorOnScreen > 6) {
					_sizeMapY += _numberOfFloorOnScreen - 6;
				}
				_keysToPressed = new int[_sizeMapY];
				_speed = dis.readShort();
				// The loaded speed is kept as the starting speed.
				_startSpeed = _speed;
				// The stored value is multiplied by 1000, so a stored 90 becomes 90000.
				_maxTimeForLevel = dis.readShort() * 1000;
				_minHeartPower = dis.readShort();
				if ((_mode & 4) > 0  || _mode == 256) {
					// Heart power is reset to the minimum only in modes with the 4 bit and in mode
					// 256. Mode 2 keeps the current value.
					_heartPower = _minHeartPower;
				}

				// Chargement des objets toujours testés
				int data;
				data = dis.readShort();
				_spriteAllwaysTested = new InteractionObject[data];
				_startOZISearch = 0;
				// Both search windows start out covering their whole array.
				_endOZISearch = _spriteAllwaysTested.length;

				// Chargement des personnes
				int numberOfPeopleOnLevel = dis.readShort();
				_spritePeople = new InteractionObject[numberOfPeopleOnLevel];
				_startOCISearch = 0;
				_endOCISearch = _spritePeople.length;

				// toit du bâtiment : l'octet lu est ignoré, le type courant est utilisé
				dis.readByte();
				_roofId = buildingType;

				// sol du bâtiment : l'octet lu est ignoré, le type courant est utilisé
				dis.readByte();
				_floorID = buildingType;

				// graphiques du bâtiment : l'octet lu est ignoré, le type courant est utilisé
				dis.readByte();
				// Out-of-range building types skip the building graphics, but _roofId and _floorID
				// above still take the raw value.
				if (buildingType < BUILDINGS_GRAPHICS.length
						&& buildingType >= 0) {
					preloadGraphics(BUILDINGS_GRAPHICS[buildingType]);
				}

				// chargement du type de réflexion
				_reflectionType = dis.readByte();

				// chargement des blocks visible
				_spriteBlocks = new Sprite[6];
				_blocksId = new int[_spriteBlocks.length];
				for (int i = 0; i < 6; i++) {
					// Six block codes are read, one for each visible block.
					data = dis.readByte();
					// Each building type owns a band of 12 block ids. For example, buildingType 2
					// with code 15 gives 24 + 3 = 27. readByte is signed, so a negative code gives
					// a negative remainder and an id below the band.
					_blocksId[i] = (buildingType * 12) + (data % 12);

					// Each block code registers one or two images. Codes that need the same pair
					// share a branch, and codes above 59 register nothing.
					switch (data) {
					case 0:
						GameLogic.addImageByName(_imagesToLoad, 134);
						break;

					case 1:
						GameLogic.addImageByName(_imagesToLoad, 143);
						break;

					case 2:
						GameLogic.addImageByName(_imagesToLoad, 134);
						GameLogic.addImageByName(_imagesToLoad, 143);
						break;

					case 3:
						GameLogic.addImageByName(_imagesToLoad, 202);
						break;

					case 4:
						GameLogic.addImageByName(_imagesToLoad, 215);
						break;

					case 5:
					case 6:
						GameLogic.addImageByName(_imagesToLoad, 202);
						GameLogic.addImageByName(_imagesToLoad, 215);
						break;
					case 7:
						GameLogic.addImageByName(_imagesToLoad, 244);
						break;

					case 8:
						GameLogic.addImageByName(_imagesToLoad, 237);
						break;

					case 9:
					case 10:
					case 11:
						GameLogic.addImageByName(_imagesToLoad, 244);
						GameLogic.addImageByName(_imagesToLoad, 237);
						break;
					case 12:
						GameLogic.addImageByName(_imagesToLoad, 212);

						break;

					case 13:
						GameLogic.addImageByName(_imagesToLoad, 162);

						break;

					case 14:
						GameLogic.addImageByName(_imagesToLoad, 212);
						GameLogic.addImageByName(_imagesToLoad, 162);
						break;

					case 15:
						GameLogic.addImageByName(_imagesToLoad, 190);
						break;

					case 16:
						GameLogic.addImageByName(_imagesToLoad, 213);
						break;

					case 17:
					case 18:
						GameLogic.addImageByName(_imagesToLoad, 190);
						GameLogic.addImageByName(_imagesToLoad, 213);
						break;

					case 19:
						GameLogic.addImageByName(_imagesToLoad, 223);
						break;

					case 20:
						GameLogic.addImageByName(_imagesToLoad, 242);
						break;

					case 21:
					case 22:
					case 23:
						GameLogic.addImageByName(_imagesToLoad, 223);
						GameLogic.addImageByName(_imagesToLoad, 242);
						break;

					case 24:
						GameLogic.addImageByName(_imagesToLoad, 141);
						break;

					case 25:
						GameLogic.addImageByName(_imagesToLoad, 161);
						break;

					case 26:
						GameLogic.addImageByName(_imagesToLoad, 141);
						GameLogic.addImageByName(_imagesToLoad, 161);
						break;

					case 27:
						GameLogic.addImageByName(_imagesToLoad, 233);
						break;

					case 28:
						GameLogic.addImageByName(_imagesToLoad, 225);
						break;

					case 29:
					case 30:
						GameLogic.addImageByName(_imagesToLoad, 233);
						GameLogic.addImageByName(_imagesToLoad, 225);
						break;
					case 31:
						GameLogic.addImageByName(_imagesToLoad, 241);
						break;

					case 32:
						GameLogic.addImageByName(_imagesToLoad, 253);
						break;

					case 33:
					case 34:
					case 35:
						GameLogic.addImageByName(_imagesToLoad, 241);
						GameLogic.addImageByName(_imagesToLoad, 253);
						break;

					case 36:
						GameLogic.addImageByName(_imagesToLoad, 186);
						break;

					case 37:
						GameLogic.addImageByName(_imagesToLoad, 185);
						break;

					case 38:
						GameLogic.addImageByName(_imagesToLoad, 186);
						GameLogic.addImageByName(_imagesToLoad, 185);
						break;

					case 39:
						GameLogic.addImageByName(_imagesToLoad, 210);
						break;

					case 40:
						GameLogic.addImageByName(_imagesToLoad, 220);

						break;

					case 41:
					case 42:
						GameLogic.addImageByName(_imagesToLoad, 210);
						GameLogic.addImageByName(_imagesToLoad, 220);
						break;

					case 43:
						GameLogic.addImageByName(_imagesToLoad, 247);
						break;

					case 44:
						GameLogic.addImageByName(_imagesToLoad, 235);
						break;

					case 45:
					case 46:
					case 47:
						GameLogic.addImageByName(_imagesToLoad, 247);
						GameLogic.addImageByName(_imagesToLoad, 235);
						break;

					case 48:
						GameLogic.addImageByName(_imagesToLoad, 191);
						break;

					case 49:
						GameLogic.addImageByName(_imagesToLoad, 146);
						break;

					case 50:
						GameLogic.addImageByName(_imagesToLoad, 191);
						GameLogic.addImageByName(_imagesToLoad, 146);
						break;

					case 51:
						GameLogic.addImageByName(_imagesToLoad, 206);
						break;

					case 52:
						GameLogic.addImageByName(_imagesToLoad, 217);
						break;

					case 53:
					case 54:
						GameLogic.addImageByName(_imagesToLoad, 206);
						GameLogic.addImageByName(_imagesToLoad, 217);
						break;
					case 55:
						GameLogic.addImageByName(_imagesToLoad, 232);
						break;

					case 56:
						GameLogic.addImageByName(_imagesToLoad, 236);
						break;

					case 57:
					case 58:
					case 59:
						GameLogic.addImageByName(_imagesToLoad, 232);
						GameLogic.addImageByName(_imagesToLoad, 236);
						break;

					default:
						break;
					}
				}

				// Chargement de la grille
				int size = _sizeMapX * _sizeMapY;
				// The grid is allocated at full height and zero-filled, and it is sized before any
				// cell is read.
				_map = new short[size];
				if (_mode == 2) {
					int data1;
					// Only the stored rows are read, so the added rows stay 0. With the example
					// above, 60 cells are read and cells 60 to 65 keep their default value.
					size = _sizeMapX * orginalSizeMapY;
					for (int i = 0; i < size; i++) {

						data = dis.readByte();
						// Cells keep the signed byte value as read.
						_map[i] = (short) data;

						// Cell codes 1, 5, 6, 7 and 8 to 10 pick one image by buildingType 0 to 4.
						// With any other buildingType only their shared images are registered.
						switch (data) {
						case 1:
							data1 = buildingType;
							if (data1 == 0) {
								GameLogic.addImageByName(_imagesToLoad, 126);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 123);
							} else if (data1 == 2) {
								GameLogic.addImageByName(_imagesToLoad, 125);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 122);
							} else if (data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 129);
							}

							GameLogic.addImageByName(_imagesToLoad, 159);
							break;

						case 2:
							GameLogic.addImageByName(_imagesToLoad, 127);
							GameLogic.addImageByName(_imagesToLoad, 133);
							GameLogic.addImageByName(_imagesToLoad, 181);
							break;

						case 3:
							GameLogic.addImageByName(_imagesToLoad, 229);
							GameLogic.addImageByName(_imagesToLoad, 128);
							GameLogic.addImageByName(_imagesToLoad, 183);
							break;

						case 4:
							GameLogic.addImageByName(_imagesToLoad, 297);
							GameLogic.addImageByName(_imagesToLoad, 133);
							GameLogic.addImageByName(_imagesToLoad, 184);
							break;

						case 5:
							data1 = buildingType;

							if (data1 == 0) {
								GameLogic.addImageByName(_imagesToLoad, 201);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 200);
							} else if (data1 == 2) {
								GameLogic.addImageByName(_imagesToLoad, 199);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 198);
							} else if (data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 197);
							}

							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
							break;
						case 6:
							data1 = buildingType;

							if (data1 == 0) {
								GameLogic.addImageByName(_imagesToLoad, 196);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 195);
							} else if (data1 == 2) {
								GameLogic.addImageByName(_imagesToLoad, 194);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 193);
							} else if (data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 192);
							}
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
							break;

						case 7:
							data1 = buildingType;

							if (data1 == 0) {
								GameLogic.addImageByName(_imagesToLoad, 140);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 139);
							} else if (data1 == 2) {
								GameLogic.addImageByName(_imagesToLoad, 138);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 137);
							} else if (data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 136);
							}
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
							break;

						case 8:
						case 9:
						case 10:
							data1 = buildingType;
							if (data1 == 0
									|| data1 == 2
									|| data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 265);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 264);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 263);
							}
							break;
						case 11:
							GameLogic.addImageByName(_imagesToLoad, 246);
							GameLogic.addImageByName(_imagesToLoad, 133);
							GameLogic.addImageByName(_imagesToLoad, 182);
							break;

						case 12:
						case 13:
						case 14:
							GameLogic.addImageByName(_imagesToLoad, 301);
							break;

						case 15:
							GameLogic.addImageByName(_imagesToLoad, 245);
							GameLogic.addImageByName(_imagesToLoad, 180);
							break;

						default:
							break;
						}
					}
					for (int i = 0; i < _map.length; i += 3) {
					}

				} else if ((_mode & 4) > 0 || _mode == 256) {
					
					// These eleven bytes must be read in this exact order, because it matches the
					// layout of the level entry.
					_procentGirls = dis.readByte();
					_procentBully = dis.readByte();
					_procentDog = dis.readByte();
					_procentCat = dis.readByte();
					_procentBalcony = dis.readByte();
					_procentAwning = dis.readByte();
					_procentJackpot = dis.readByte();
					_procentHeart = dis.readByte();
					_procentLovePotion = dis.readByte();
					_procentTurbo = dis.readByte();
					_procentImmunity = dis.readByte();

					randLevel();
					// Only object kinds with a nonzero percentage get their images registered, so
					// a 0 keeps those images out of _imagesToLoad.
					if(_procentBalcony > 0){
						GameLogic.addImageByName(_imagesToLoad, 301);
					}

					if (_procentJackpot > 0) {
						GameLogic.addImageByName(_imagesToLoad, 246);
						GameLogic.addImageByName(_imagesToLoad, 182);
					}
					if (_procentHeart > 0) {
						GameLogic.addImageByName(_imagesToLoad, 297);
						GameLogic.addImageByName(_imagesToLoad, 133);
					}
					if (_procentLovePotion > 0) {
						GameLogic.addImageByName(_imagesToLoad, 127);
						GameLogic.addImageByName(_imagesToLoad, 133);
						GameLogic.addImageByName(_imagesToLoad, 181);
					}
					if (_procentTurbo > 0) {
						GameLogic.addImageByName(_imagesToLoad, 245);
						GameLogic.addImageByName(_imagesToLoad, 180);
					}
					if (_procentImmunity > 0) {
						GameLogic.addImageByName(_imagesToLoad, 229);
						GameLogic.addImageByName(_imagesToLoad, 128);
						GameLogic.addImageByName(_imagesToLoad, 183);
					}

					// Building types outside 0 to 4 register no images for girls, bully, dog, cat
					// or awning.
					switch (buildingType) {
					case 0:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 126);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 201);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 196);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 140);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 265);
						}
						break;

					case 1:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 123);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 200);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 195);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 139);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);

						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 264);
						}
						break;

					case 2:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 125);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 199);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 194);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 138);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 265);
						}
						break;

					case 3:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 122);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 198);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 193);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 137);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 263);
						}
						break;

					case 4:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 129);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 197);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 192);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 136);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 265);
						}
						break;
					}
				}
			}

			dis.close();

		} catch (IOException exc) {
			// Read errors are printed and swallowed, and any fields set before the failure keep
			// their new values.
			exc.printStackTrace();
		}
	}
}
