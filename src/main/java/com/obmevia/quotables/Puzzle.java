/*
 * Builds a grid of letter tiles from a lowercased quote, scrambles the letters within each column
 * and lets the player swap tiles in the same column until every word reads correctly. Tile index
 * and quote index are the same, so column = index % numCols and row = index / numCols throughout.
 * Touches go through handleTouch or handleHintTouch, which start an animated swap; when the
 * animation ends, afterSwapWordScoring cements finished words, scores them and moves the cursor.
 * The swappingTiles flag blocks new swaps until that callback runs. The in-progress order can be
 * saved with getPuzzleInProgressString and restored with setPuzzleInProgress.
 */
package com.obmevia.quotables;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Locale;
import java.util.Vector;

public class Puzzle
{
	public static final int NONE_SELECTED = -1;
	/**
	 * One Tile per character of str, spaces and punctuation included, in the same order as the
	 * quote.
	 */
	Vector tileVector;
	/**
	 * Cursor index: the tile a hint acts on, moved forward past cemented tiles by
	 * setCursorToFreeTile.
	 */
	public int currentIdx;
	/**
	 * Index of the tile picked as the first half of a swap, or NONE_SELECTED; it is separate from
	 * currentIdx.
	 */
	private int currentSelectedIdx = -1;
	/**
	 * Temporary overlay tiles that fly between the two swapped positions; draw paints them above
	 * the grid.
	 */
	private Tile swapTile1, swapTile2;
	public String str;
	private int numCols = 0;
	private int numRows = 0;
	private Rect area;
	/**
	 * Set from markCompleteWords after each swap; true only once every word matches the quote.
	 */
	public boolean solved = false;
	private boolean foundANewCompleteWord = false;
	MainGamePanel mainApp;
	public boolean tutorialMode = false;
	/**
	 * True from the start of a swap animation until afterSwapWordScoring runs; touch handlers
	 * return false while it is set.
	 */
	private boolean swappingTiles = false;
	
	public Puzzle(MainGamePanel mainGamePanel, String _quote, Rect _area, boolean _highlightWords, int _numberOfColumns)
	{
		try
		{
			mainApp = mainGamePanel;
			// The order matters: set fills numCols and numRows that scramble reads, and the cursor
			// is placed only after words that happen to land correct have been cemented.
			tileVector = new Vector();
			set(_quote, _area, _numberOfColumns);
			scramble();
			markCompleteWords(_highlightWords);
			setCursorToFreeTile();
			swappingTiles = false;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	public void draw(Canvas canvas)
	{
		try
		{
			Tile aTile;
			int numTiles = tileVector.size();
			for(int i = 0; i < numTiles; i++)
			{
				aTile = (Tile)tileVector.elementAt(i);
				// Space tiles stay in the grid to keep positions aligned, but nothing is painted
				// for them.
				if(aTile.val != ' ')
					aTile.draw(canvas);

				if(aTile.showContinueGraphicAfter)
				{
					// The arrow is centred vertically when it is shorter than the tile; with a 40
					// px tile and a 20 px arrow, yadj = 20 >> 1 = 10, otherwise 0.
					int yadj = aTile.getArea().height() - AppG.getBitmapH(AppG.BM.TILE_ARROW);
					int xadj = 3;
					if(yadj > 0)
						yadj = yadj >> 1;
					else
						yadj = 0;
					// draw continuation arrow
					AppG.drawBitmap(
						canvas,
						AppG.BM.TILE_ARROW,
						aTile.getArea().right + xadj,
						aTile.getArea().top + yadj
					);
				}
			}
			// Painted after the grid so the moving letters appear on top of the hidden source
			// tiles.
			if(null != swapTile1)
				swapTile1.draw(canvas);
			if(null != swapTile2)
				swapTile2.draw(canvas);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/*
	 * reset all tiles to state = empty
	 */
	public void freeAllTiles()
	{
		
		try
		{
			int numTiles = tileVector.size();
			Tile aTile;
			
			for(int i = 0; i < numTiles; i++)
			{
				aTile = (Tile)tileVector.elementAt(i);
				aTile.setState(Tile.STATE_FREE); // empty
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/*
	 * A previously scrambled puzzle has been saved,
	 * and we want to recreate it.
	 * 
	 * @param iString is a string with the exact order of tiles
	 * of the in-progress puzzle
	 */
	public void setPuzzleInProgress(String iString)
	{
		try
		{
			// An empty or null save leaves the freshly scrambled puzzle as it is.
			if(null == iString || iString.trim().length() == 0)
			{
				return;
			}
			// first free all the tiles, and then set
			// them to the in-progress chars
			freeAllTiles();
			
			int numTiles = tileVector.size();
			// The saved string must have at least one character per tile; a shorter one throws, is
			// caught, and leaves the remaining tiles with their scrambled letters and all states
			// free.
			for(int i = 0; i < numTiles; i++)
			{
				Tile aTile = (Tile)tileVector.elementAt(i);
				char theChar = iString.charAt(i);
				aTile.val = theChar;
			}
			
	        // give correctly placed tiles a top state
	        markCompleteWords(false);
	        
	        // move cursor to next available tile
	        setCursorToFreeTile();
            // Cleared so a restored puzzle accepts touches at once.
            swappingTiles = false;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Produces exactly the format setPuzzleInProgress reads back: one character per tile in grid
	 * order.
	 */
	public String getPuzzleInProgressString()
	{
		String theString = "";
		
		try
		{
			int numTiles = tileVector.size();
			for(int i = 0; i < numTiles; i++)
			{
				Tile aTile = (Tile)tileVector.elementAt(i);
				theString += aTile.val;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return theString;
	}

	/*
	 * set maps each LOWER CASE character of the quote string
	 * into a drawing primitive that can be drawn on the
	 * game canvas.
	 */
	public void set(String iQuote, Rect iInitArea, int numberOfColumns)
	{
		// Vertical gap in pixels added between rows.
		final int EXTRAROWS = 7;
		
		try
		{
			// Lowercased so every later comparison between a tile letter and str uses the same
			// case.
			str = iQuote.toLowerCase(Locale.ENGLISH);
			area = iInitArea;
			// Replaces any earlier tile list, so calling set again rebuilds the whole grid.
			tileVector = new Vector();
	
			int theQuoteStringLength = str.length();
			
			Tile aTile;
			char aChar;
			int t = 0;
			
			int tx = 0;
			int ty = 0;
			int tw = 0;
			int th = 0;
			
			// tile width is 2 pixels narrower than the bitmap
			tw = AppG.getBitmapW(AppG.BM.TILE_NORMAL) - 2;
			th = AppG.getBitmapH(AppG.BM.TILE_NORMAL);
			
			numCols = numberOfColumns;
			// Rows round up: a 25-character quote in 10 columns gives 25 / 10 = 2, plus 1 for the
			// remainder, so 3 rows.
			numRows = (str.length() / numCols);
			if((str.length() % numCols) > 0)
				numRows++;
			
			// Each tile takes its width plus a 1 px gap.
			int totalW = ((tw + 1) * numCols);
			
			// left edge of the horizontally centred grid
			int left = area.centerX() - (totalW >> 1);
			int row = 0;
			int col = 0;
			
			// build tiles
			do
			{
				aChar = str.charAt(t);
				
				// Equivalent to left + col * (tw + 1); with tw = 40 and left = 100, column 2
				// starts at 182.
				tx = (col * tw) + left + col;
				// Rows start at the top of area and step by tile height plus EXTRAROWS.
				ty = area.top + ((th + EXTRAROWS) * row);

				aTile = new Tile(mainApp.mainActivity, aChar, tx, ty, tw, th);
				
				// Enlarge the touch area of tiles that have
				// no letter next to them
				try
				{
					// A side gets extra touch area when it is the grid edge or the neighbouring
					// cell on that side is not a letter or lies past the quote's end.
					boolean extraBottom = false;
					boolean extraTop = false;

					// last row, or no letter below this tile
					if(row == numRows - 1)
						extraBottom = true;
					else if(row < numRows-1 && t+numCols < theQuoteStringLength && !Character.isLetter(str.charAt(t+numCols)))
						extraBottom = true;
					else if(row < numRows-1 && t+numCols >= theQuoteStringLength)
						extraBottom = true;
					
					// The top row always extends upward; lower rows extend when the character one
					// row above is not a letter.
					if(row == 0)
						extraTop = true;
					else if(row > 0 && !Character.isLetter(str.charAt(t-numCols)))
						extraTop = true;
					/*
					 * Check for surrounding tiles on all 4 sides
					 * extend the border of the tiles to create a bigger
					 * touch area for selecting.
					 */
					boolean extraLeft = (t > 0 && !Character.isLetter(str.charAt(t-1)));
					// Left and right neighbours are the previous and next characters in the quote,
					// so a tile at a row edge checks the character that wraps onto the adjacent
					// row.
					boolean extraRight = (t < theQuoteStringLength-1 && !Character.isLetter(str.charAt(t+1)));
					aTile.setExtraArea(extraLeft, extraTop, extraRight, extraBottom);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				// Added in quote order, which keeps tile index equal to character index.
				tileVector.addElement(aTile);
				
				// update drawing coordinates
				if(col < (numCols - 1))
				{
					col++;
				}
				else // end of the row
				{
					// check for continuation
					if(
							(t < theQuoteStringLength - 1)
						&&
							str.charAt(t) != ' '
						&&
							str.charAt(t+1) != ' '
					)
					{
						// Only set when the row ends in the middle of a word, i.e. this character
						// and the next are both non-spaces.
						aTile.showContinueGraphicAfter = true;
					}
					col = 0;
					row++;
				}
				t++; // next character in quote
			}
			while(t < theQuoteStringLength);
			// An empty quote makes the do-while's first charAt throw; the exception is caught and
			// the tile list stays empty.
			aTile = (Tile)tileVector.elementAt(0);
			aTile.highlighted = true;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/*
	 * scramble each column by randomly swapping
	 * the letters within it
	 */
	public void scramble()
	{
		try
		{
			// columns after lastColumn have one row less
			int lastColumn = (str.length() - 1) % numCols;
			// With 25 characters in 10 columns, lastColumn = 24 % 10 = 4, so columns 0–4 hold 3
			// rows and columns 5–9 hold 2; an exact multiple leaves every column full.
			for(int col = 0; col < numCols; col++)
			{
				int columnRows = numRows;
				if(col > lastColumn)
					columnRows--;
				char colVector[] = new char[columnRows];
				
				Tile aTile;
				for(int row = 0; row < columnRows; row++)
				{
					aTile = (Tile)tileVector.elementAt((row * numCols) + col);
					colVector[row] = aTile.val;
				}
				char aChar;
				int swappingIdx;
				for(int row = 0; row < columnRows; row++)
				{
					// Each row picks a random partner row in the same column.
					swappingIdx = AppUtils.rndInt(columnRows);
					aChar = colVector[row];
					// Only letter-for-letter swaps happen, so spaces and punctuation never move
					// and word boundaries stay where markCompleteWords expects them.
					if(Character.isLetter(colVector[swappingIdx]) && Character.isLetter(colVector[row]))
					{
						colVector[row] = colVector[swappingIdx];
						colVector[swappingIdx] = aChar;
					}
				}
				
				// update tileVector
				for(int row = 0; row < columnRows; row++)
				{
					// Writes the shuffled letters back into the same column cells.
					aTile = (Tile)tileVector.elementAt((row * numCols) + col);
					aTile.val = colVector[row];
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void highlightAllTilesInThisColumn(int _column)
	{
		try
		{
			int numTiles = str.length();
			Tile aTile;
			
			for(int t = 0; t < numTiles; t++)
			{
				// Glows every tile whose index falls in the given column, spaces included.
				if((t % numCols) == _column)
				{
					aTile = (Tile)tileVector.elementAt(t);
					aTile.setGlowing(true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/*
	 * Called when player hits "Hint"
	 * Find the correct letter in the
	 * same column and swap.
	 */
	public void makeThisIdxCorrect()
	{
		try
		{
			Tile currentTile, swapCandidateTile;
			currentTile = (Tile)tileVector.elementAt(currentIdx);
			// The letter the quote needs at the cursor position.
			char chTarget = str.toLowerCase().charAt(currentIdx);
			int column = currentIdx % numCols;
			int testTile = 0;
			int numTiles = str.length();
			
			// Already correct: only an animation plays and no swap happens.
			if(chTarget == currentTile.val)
				currentTile.startSwitchAnimation(0);
			else
			{
				for(testTile = 0; testTile < numTiles; testTile++)
				{
					// Searches only the cursor's column and takes the first non-cemented tile
					// holding the needed letter; if none is found nothing changes.
					if(testTile % numCols == column && testTile != currentIdx)
					{
						swapCandidateTile = (Tile)tileVector.elementAt(testTile);
						if(chTarget == swapCandidateTile.val)
						{
							if(!swapCandidateTile.isCemented())
							{
								currentTile.highlighted = false;
								// Passed as true so afterSwapWordScoring leaves the current
								// selection and glow in place.
								swapTilesWithAnimation(testTile, currentIdx, true);
								break;
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	}
	
	private void swapTilesWithAnimation(int tile1Idx, int tile2Idx, final boolean playerUsedHint)
	{
		try
		{
			// A second swap during an animation is ignored.
			if(swappingTiles)
				return;
			swappingTiles = true;
			Tile currentTile = (Tile)tileVector.elementAt(tile1Idx);
			Tile swapCandidateTile = (Tile)tileVector.elementAt(tile2Idx);
			Rect tile1Area = currentTile.getArea();
			Rect tile2Area = swapCandidateTile.getArea();
			
			// Letters are captured before any change, because the listeners write them into the
			// opposite tiles only when each animation stops.
			final char tile1, tile2;
			
			tile1 = currentTile.val;
			tile2 = swapCandidateTile.val;
			
			// Each overlay copies a tile's letter and screen rectangle and then travels to the
			// other tile's position.
			swapTile1 = new Tile(
				mainApp.mainActivity,
				tile1,
				tile1Area.left,
				tile1Area.top,
				tile1Area.width(),
				tile1Area.height()
			);
			
			swapTile2 = new Tile(
				mainApp.mainActivity,
				tile2,
				tile2Area.left,
				tile2Area.top,
				tile2Area.width(),
				tile2Area.height()
			);
			// set tile src visibility, listener will toggle
			currentTile.selected = false;
			swapCandidateTile.selected = false;
			// Real tiles are hidden so only the overlays are seen moving; each listener shows its
			// tile again.
			currentTile.setVisibility(false);
			swapCandidateTile.setVisibility(false);
			// When the first overlay stops, the second tile takes the first letter and becomes
			// visible.
			swapTile1.startAnimation(tile2Area.left, tile2Area.top, 400, (new TileAnimationListener()
			{
				@Override
				public void onStop()
				{
					swapCandidateTile.val = tile1;
					swapTile1.setVisibility(false);
					swapCandidateTile.setVisibility(true);
				}
			})
			);
			// This animation is given the longer duration, and its listener finishes the swap and
			// triggers scoring, which also clears swappingTiles.
			swapTile2.startAnimation(tile1Area.left, tile1Area.top, 500, (new TileAnimationListener()
			{
				@Override
				public void onStop()
				{
					currentTile.val = tile2;
					swapTile2.setVisibility(false);
					currentTile.setVisibility(true);
					afterSwapWordScoring(playerUsedHint);
				}
			})
			);
			AppSound.play(AppSound.SND_SWAP);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void afterSwapWordScoring(boolean playerUsedHint)
	{
		try
		{
			// In tutorial mode words are still cemented but no score is sent.
			solved = markCompleteWords(!tutorialMode);
			if(!solved)
				setCursorToFreeTile();
			// Only a player-made swap clears the selection and column glow; a hint swap leaves
			// them.
			if(!playerUsedHint)
			{
				currentSelectedIdx = NONE_SELECTED;
				removeGlowAllTiles();
			}
			// Released last, after the grid state is consistent again.
			swappingTiles = false;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/*
	 * Marks the touched movable tile as wrong, then
	 * swaps it with its correct equivalent in the same column.
	 * 
	 * returns true for successful hint
	 */
	public boolean handleHintTouch(int touchX, int touchY)
	{
		try
		{
			Tile aTile;
			int tileState;
			// Hints are refused while a swap animation is running.
			if(swappingTiles)
			{
				return false;
			}
			
			int numTiles = tileVector.size();
			for(int i = 0; i < numTiles; i++)
			{
				aTile = (Tile)tileVector.elementAt(i);
				tileState = aTile.getState();
				
				// Acts on the first tile that contains the point and can still move.
				if(
					aTile.contains(touchX, touchY)
				&& 	
					aTile.isMovable()
				&&
					tileState != Tile.STATE_CEMENTED
				&&
					tileState != Tile.STATE_CEMENTED_HINT
				)
				{
					currentIdx = i;
					// Marked before the swap; markCompleteWords treats a word starting in this
					// state as not yet cemented, so it can still be cemented and scored.
					aTile.setState(Tile.STATE_CEMENTED_HINT);
					makeThisIdxCorrect();
					return true;
				}
			}
		}
		catch(Exception ex){}
		return false;
	}
	
	/* returns true on successful tile swap */
	public boolean handleTouch(int x, int y)
	{
		try
		{
			Tile aTile;
			boolean isHit;
			int tileState;
			if(swappingTiles)
			{
				return false;
			}
				
			int numTiles = tileVector.size();
			for(int i = 0; i < numTiles; i++)
			{
				aTile = (Tile)tileVector.elementAt(i);
				tileState = aTile.getState();
				
				isHit = aTile.contains(x, y);
				if(isHit)
				{
					if(
						aTile.isMovable()
					&&
						tileState != Tile.STATE_CEMENTED
					&&
						tileState != Tile.STATE_CEMENTED_HINT
					)
					{
						// Tapping the selected tile again cancels the selection.
						if(i == currentSelectedIdx)
						{
							AppSound.play(AppSound.SND_TILE_TOUCH);
							deselect();
							return false;
						}
						else if(NONE_SELECTED == currentSelectedIdx)
						{
							// First pick: select this tile and glow its column to show where it
							// can go.
							AppSound.play(AppSound.SND_TILE_TOUCH);
							aTile.highlighted = true;
							aTile.selected = true;
							currentIdx = i;
							currentSelectedIdx = i;
							highlightAllTilesInThisColumn(i % numCols);
							return false;
						}
						else if(
							currentSelectedIdx % numCols
							==
							i % numCols
						)
						{
							// A second pick in the same column is the only case that swaps and
							// returns true.
							swapTilesWithAnimation(currentSelectedIdx, i, false);
							return true;
						}
						else // different column
						{
							// A pick in another column moves the selection there instead of
							// swapping.
							AppSound.play(AppSound.SND_TILE_TOUCH);
							deselect();
							aTile.highlighted = true;
							aTile.selected = true;
							currentIdx = i;
							currentSelectedIdx = i;
							highlightAllTilesInThisColumn(i % numCols);
							return false;
						}
					}
					else
					{
						// A locked tile only plays a refusal sound; the loop keeps looking.
						AppSound.play(AppSound.SND_TILE_NO_TOUCH);
					}
				}
			}
			// Reached when no movable tile was hit, so an existing selection is cancelled.
			if(NONE_SELECTED != currentSelectedIdx)
				deselect();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
	
	public void deselect()
	{
		try
		{
			// Does nothing when no tile is selected.
			if(NONE_SELECTED != currentSelectedIdx)
			{
				Tile aTile;
				aTile = (Tile)tileVector.elementAt(currentSelectedIdx);
				aTile.selected = false;
				currentSelectedIdx = NONE_SELECTED;
				removeGlowAllTiles();
			}
		}
		catch(Exception ex){}
	}
	
	public void removeGlowAllTiles()
	{
		try
		{
			Tile aTile;
			// Uses the quote length, which equals the tile count after set.
			int numTiles = str.length();
			for(int i = 0; i < numTiles; i++)
			{
				aTile = (Tile)tileVector.elementAt(i);
				aTile.setGlowing(false);
			}
		}
		catch(Exception ex)
		{
		}
	}
	
	/*
	 * if first tile has just swapped/cemented, move cursor to next
	 * available tile
	 */
	public void setCursorToFreeTile()
	{
		try
		{
			int theQuoteStringLength = str.length();
			// Starts from the cursor and leaves it alone unless that tile is cemented.
			int t = currentIdx;
			int loopCtr = 0;
			Tile aTile = (Tile)tileVector.elementAt(t);
			boolean moved = false;
			if(aTile.isCemented())
			{
				aTile.highlighted = false;
				// Steps forward with wraparound for at most one full pass; with 5 tiles and cursor
				// 3 it checks 4, 0, 1, 2, 3.
				while(!moved && loopCtr < theQuoteStringLength)
				{
					loopCtr++;
					t++;
					if(t >  str.length() - 1)
						t = 0;
					aTile = (Tile)tileVector.elementAt(t);
					if(aTile.getState() == Tile.STATE_FREE)
					{
						aTile.highlighted = true;
						moved = true;
					}
				}
				// If no free tile exists, the pass ends back at the starting index.
				currentIdx = t;
			}
			else if(null != aTile)
			{
				// A tile that is not cemented keeps the cursor and gets highlighted.
				aTile.highlighted = true;
			}
		}
		catch(Exception ex)
		{
		}
	}
	
	private boolean markCompleteWords(boolean generateScore)
	{
		// Starts true and becomes false as soon as one word is wrong, so it reports whether the
		// whole quote is solved.
		boolean result = true;
		try
		{
			boolean inWhiteSpace = false;
			int wordStart = 0;
			Tile aTile;
			foundANewCompleteWord = false;
			int numTiles = tileVector.size();
			for(int i = 0; i < numTiles; i++)
			{
				if(inWhiteSpace)
				{
					// After a space, non-letters are skipped until the next letter starts a word.
					if(Character.isLetter(str.charAt(i)))
					{
						wordStart = i;
						inWhiteSpace = false;
					}
				}
				// A word runs from wordStart to the next space or the last tile, inclusive; for
				// "to be" the ranges are 0–2 and 3–4.
				if(!inWhiteSpace && (' ' == str.charAt(i) || i == numTiles - 1))
				{
					if(allLettersAreCorrect(wordStart, i))
					{
						aTile = (Tile)tileVector.elementAt(wordStart);
						// Only the first tile's state is checked, so a word already cemented is
						// not scored again.
						int wordState = aTile.getState();
						// word is empty or wrong, i.e. not yet cemented
						if(wordState == Tile.STATE_FREE || Tile.STATE_CEMENTED_HINT == wordState)
						{
							foundANewCompleteWord = true;
							// The range includes the trailing space tile, which is cemented with
							// the word.
							cementWord(wordStart, i);
							if(generateScore)
								mainApp.screenGame.scoreWord(
									aTile.getArea().left,
									aTile.getArea().top,
									str.substring(wordStart, Character.isLetter(str.charAt(i)) ? i + 1 : i)
								);
						}
					}
					else
					{
						// Recorded but scanning continues so every other correct word is still
						// cemented.
						result = false;
					}
					// Skips further spaces until the next word begins.
					inWhiteSpace = true;
				}
			}
		}
		catch(Exception ex)
		{
		}
		return result;
	}
	
	private boolean allLettersAreCorrect(int wordStart, int wordEnd)
	{
		try
		{
			Tile aTile;
			char targetChar;
			// Both ends are inclusive.
			for(int i = wordStart; i <= wordEnd; i++)
			{
				aTile = (Tile)tileVector.elementAt(i);
				targetChar = str.toLowerCase().charAt(i);
				if(aTile.val != targetChar)
				{
					return false;
				}
			}
			return true;
		}
		catch(Exception ex)
		{
		}
		return false;
	}
	
	private void cementWord(int wordStart, int wordEnd)
	{
		try
		{
			Tile aTile;
			int ctr = wordStart;
			// Cements every tile in the inclusive range.
			while(ctr <= wordEnd)
			{
				aTile = (Tile)tileVector.elementAt(ctr);
				aTile.setState(Tile.STATE_CEMENTED); // cemented
				ctr++;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Passes the screen-state update to every tile.
	 */
	public void updateScreenState()
	{
		try
		{
			int numTiles = tileVector.size();
			for(int i = 0; i < numTiles; i++)
			{
				((Tile)tileVector.elementAt(i)).updateScreenState();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets or clears the glow on every tile at once.
	 */
	public void setGlowing(boolean glow)
	{
		try
		{
			int numTiles = tileVector.size();
			for(int i = 0; i < numTiles; i++)
			{
				((Tile)tileVector.elementAt(i)).setGlowing(glow);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
