/*
 * Static helpers for the game screen: they draw centred or outlined text, wrapped paragraphs,
 * framed boxes, buttons and rows of dot bitmaps on a Canvas, pick random integers, and build
 * intents to share a quote, send email, or open a browser or app-store page. initialize must run
 * first, because it stores the activity and creates the three shared paints that several draw and
 * intent methods read; until then those fields are null. Fonts, bitmaps, scale and screen size all
 * come from AppG. Most methods catch their own exceptions and log, print or drop them, so one
 * failed element does not stop the rest of a frame.
 */
package com.obmevia.quotables;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextPaint;
import android.util.Log;

import java.util.Random;

public class AppUtils {
	private static final String TAG = "MainActivity"; 
	/**
	 * Shared generator for rndInt, created once when the class loads.
	 */
	private static Random rand;
	private static long randomSeed;
	/**
	 * Set only by initialize and read by the share, string, URL, version, feedback and store
	 * helpers.
	 */
	private static MainActivity mainActivity;
	private static String appStoreLink = "https://play.google.com/store/apps/details?id=com.obmevia.quotables";
	/**
	 * Fill and stroke paints for tile letters, built in initialize; drawTileText sets their text
	 * size on every call, so the size left on them is whatever the last call used.
	 */
	private static TextPaint paintTileText;
	private static TextPaint paintTileTextOutline;
	/**
	 * Built in initialize with a fixed size; drawScoreInRect changes only its colour between the
	 * shadow and the main pass.
	 */
	private static Paint paintForScore;
	
	
	static { 
		// The seed is the current millisecond count modulo 1,000,000, so it always lies between 0
		// and 999,999.
		try {
			randomSeed = System.currentTimeMillis() % 1000000;
			rand = new Random(randomSeed);
		} catch (Exception ex) {
			DevUtils.handleUnhandledException(TAG, ex);
		}
	}
	
	/**
	 * Needs AppG's typefaces and font size loaded beforehand, since they are copied into the
	 * paints here.
	 */
	public static void initialize(MainActivity mainActivity) {
		AppUtils.mainActivity = mainActivity;
		paintForScore = new Paint();
		paintForScore.setTypeface(AppG.tfButtonsTypeface);
		paintForScore.setTextSize(AppG.fontMainScoreH);
		paintForScore.setTextAlign(Paint.Align.CENTER);
		// This call replaces the typeface set two lines up, so the score paint ends up with the
		// bold default face.
		paintForScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		paintForScore.setAntiAlias(true);
		// The outline paint strokes 4 px black edges and is drawn before the white fill paint, so
		// a black rim shows around each letter.
		paintTileTextOutline = new TextPaint();  
		paintTileTextOutline.setTypeface(AppG.tfTilesTypeface);
		paintTileTextOutline.setAntiAlias(true); 
		paintTileTextOutline.setColor(Color.BLACK);
		paintTileTextOutline.setStyle(Paint.Style.STROKE);  
		paintTileTextOutline.setTextAlign(Paint.Align.CENTER); 
		paintTileTextOutline.setStrokeWidth(4);
		paintTileText = new TextPaint();  
		paintTileText.setTypeface(AppG.tfTilesTypeface);
		paintTileText.setAntiAlias(true); 
		paintTileText.setColor(Color.WHITE);
		paintTileText.setStyle(Paint.Style.FILL);  
		paintTileText.setTextAlign(Paint.Align.CENTER); 
	}
	
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
	
	/**
	 * Builds an HTML body from the quote, the note lines and a footer link, then opens a chooser
	 * limited to mail apps through the mailto: SENDTO action. It uses the panel's activity rather
	 * than the one stored by initialize.
	 */
	public static void sendEmail(MainGamePanel gamePanel, int puzzleNum, int quoteNum) {
		try {           
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Interesting Quote");
			String quote = "<p>" + "\"" + AppStr.getCurrentPhrase(puzzleNum, quoteNum) + "\"" + "</p>";
			String author = "<p>" + AppStr.getCurrentNote(puzzleNum, quoteNum) + "</p>";
			String footnote = "</a> <br><br>" + "Find your own favorite quotes: <a href = \"" + appStoreLink + "\">" + appStoreLink + "</a>";
				
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(quote + author + footnote));
			gamePanel.mainActivity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
		} catch (Exception ex) {
			DevUtils.handleUnhandledException("ScreenSelectGame::showSolvedQuote", ex);
		}
	}
	
	/**
	 * Returns at most the first 120 characters of the quote plus a fixed suffix; a 150-character
	 * quote becomes 120 characters plus the suffix. If the lookup throws, the initial empty string
	 * is returned.
	 */
	public static String assembleTweet(int puzzleNum, int quoteNum) {
		String tweet = "";
		try {
			tweet = AppStr.getCurrentPhrase(puzzleNum, quoteNum);
			if (tweet.length() > 120) {
				tweet = tweet.substring(0, 120);
			}
			tweet = tweet + ".. appmaker.example/q";
		} catch (Exception ex) {
		}			
		return tweet;
	}

	/**
	 * Sends plain text made of the quoted phrase, the note and the store link through the system
	 * share chooser.
	 */
	public static void launchShareIntent(int puzzleNum, int quoteNum) {
		try {
			String phrase = AppStr.getCurrentPhrase(puzzleNum, quoteNum); 
			String note = AppStr.getCurrentNote(puzzleNum, quoteNum);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					"\"" + phrase + "\"" + "\n" + note + "\n\n" + "Find your own favorite quotes: " + appStoreLink); 
			mainActivity.startActivity(Intent.createChooser(sendIntent, "Share a Quotable"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shifting right by one clears the sign bit, so the modulo gives a value from 0 to
	 * maxValuePlus1 - 1. With zero the division throws, and the exception is caught, so 1 comes
	 * back.
	 */
	public static int rndInt(int maxValuePlus1) {
		int val = 1;
		try {
			val = (rand.nextInt() >>> 1) % maxValuePlus1;
		} catch (Exception e) {
			DevUtils.handleUnhandledException(TAG, e); 
		}
		return val;
	}
	
	public static void drawARect(Canvas canvas, Rect area) {
		try {
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(5);
			canvas.drawRect(area.left, area.top, area.right, area.bottom, paint);			
		} catch (Exception ex) {
			
		}	
	}
	
	
	/**
	 * Draws the text twice, first in black 1 px right and down as a shadow, then in colour on top.
	 * The baseline is the rect's middle plus half the text bounds height: top 100, height 60 and
	 * bounds height 20 give y 140, and 141 for the shadow.
	 */
	public static void drawScoreInRect(Canvas canvas, String scoreText, Rect rectCenter) {
		try {
			Rect bounds = new Rect();
			paintForScore.getTextBounds(scoreText, 0, scoreText.length(), bounds);
			paintForScore.setColor(Color.BLACK);
			canvas.drawText(scoreText, 
			  	rectCenter.left + (rectCenter.width() >> 1) + 1,
			  	rectCenter.top + (rectCenter.height() >> 1) + (bounds.height() >> 1) + 1, paintForScore);
			paintForScore.setColor(Color.argb(255, 254, 208, 0));
			canvas.drawText(scoreText, 
			  	rectCenter.left + (rectCenter.width() >> 1),
			  	rectCenter.top + (rectCenter.height() >> 1) + (bounds.height() >> 1), paintForScore);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Blocks the calling thread; an interrupt is passed to the handler instead of being rethrown.
	 */
	public static void delay(long ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
			DevUtils.handleUnhandledException(TAG, e);
		}
	}


	/**
	 * The font size is 80% of the area height, so a 50 px tile gets 40 px text. The stroke pass
	 * goes down first, and the fill pass drawn at the same point covers the inner half of the
	 * stroke.
	 */
	public static void drawTileText(Canvas canvas, String text, Rect area) {
		try {
			int fontSize = (int)(0.8 * area.height());
			paintTileTextOutline.setTextSize(fontSize);
			paintTileText.setTextSize(fontSize);
			Rect bounds = new Rect();
			paintTileText.getTextBounds(text, 0, text.length(), bounds);
			canvas.drawText(text, 
					area.left + (area.width() >> 1), 
					area.top + (area.height() >> 1) + (bounds.bottom - bounds.top) / 2, 
					paintTileTextOutline);
			canvas.drawText(text, 
					area.left + (area.width() >> 1), 
					area.top + (area.height() >> 1) + (bounds.bottom - bounds.top) / 2, 
					paintTileText);
		} catch (Exception e) {
			DevUtils.handleUnhandledException(TAG, e); 
		}
		
	}
	
	/**
	 * Creates new paints on each call at 90% of the rect height. The optional black stroke is
	 * drawn before the fill so that it sits behind the fill.
	 */
	public static void drawCenteredText(Canvas canvas, String text, Rect rect, int textColor, boolean outline) {
		try {
			int textHeight = (int)(0.9 * rect.height());
			TextPaint paint = new TextPaint(); 
			paint.setAntiAlias(true); 
			paint.setColor(textColor);
			paint.setStyle(Paint.Style.FILL);  
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(textHeight); 
			Rect textBounds = new Rect();
			paint.getTextBounds(text, 0, text.length(), textBounds);
			if (outline) {
				// draw background outline in black so text pops out
				TextPaint paintOutline = new TextPaint();
				paintOutline.setAntiAlias(true);
				paintOutline.setColor(0xFF000000);
				paintOutline.setStyle(Paint.Style.STROKE);  
				paintOutline.setTextAlign(Paint.Align.CENTER);
				paintOutline.setTextSize(textHeight); 
				paintOutline.setStrokeWidth(4);
				canvas.drawText(text, 
					rect.left + (rect.width() / 2),
					rect.top + (rect.height() / 2) + ((textBounds.bottom - textBounds.top) / 2), paintOutline);
			}
			canvas.drawText(text, 
				rect.left + (rect.width() / 2),
				rect.top + (rect.height() / 2) + ((textBounds.bottom - textBounds.top) / 2), paint);
		} catch (Exception ex) {
			DevUtils.handleUnhandledException(TAG, ex); 
		}
	}
		
	/**
	 * Animates a score popup that rises and fades: it moves up lifetime/10 pixels times
	 * scaleFactor and fades out over 3000 ms. At 1500 ms the offset is 150 × scale and the alpha
	 * is 255 - 127 = 128; past 3000 ms the alpha is clamped to 0.
	 */
	public static void drawFloatingPoints(Canvas canvas, PointDisplay scoreToDisplay) {
		try {
			Paint paint = new Paint(); 
			paint.setTypeface(AppG.tfButtonsTypeface);
			paint.setTextSize(AppG.fontMainScoreH); 
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			paint.setAntiAlias(true);
			int MILLISEC_TO_DISSOLVE = 3000;
			int pointY = scoreToDisplay.y;
			// The integer division in the next line runs before scaling, so the offset grows in
			// whole steps of scaleFactor every 10 ms.
			int lifetime = (int) (System.currentTimeMillis() - scoreToDisplay.timeAwarded); 
			int yOffset = (int) ((lifetime / 10) * AppG.scaleFactor);
			int grayLevel = 255 - (int) (255 * ((float) lifetime / MILLISEC_TO_DISSOLVE));
			if (grayLevel < 0) grayLevel = 0;
			Rect bounds = new Rect();
			String dispString = scoreToDisplay.getDisplayString();
			// incorporate "isNegative" variable of score into the display string
			if (scoreToDisplay.isNegative) {
				dispString = "-" + dispString;
			}
			paint.getTextBounds(dispString, 0, dispString.length(), bounds);
			// The shadow pass shares the fading alpha and sits 1 px lower with no horizontal
			// shift.
			paint.setColor(Color.argb(grayLevel, 0, 0, 0));
			canvas.drawText(dispString,
					scoreToDisplay.x,
					pointY - yOffset + 1, paint);
			if (scoreToDisplay.isNegative) {
				paint.setColor(Color.argb(grayLevel, 205, 52, 31));
			} else {
				paint.setColor(Color.argb(grayLevel, 254, 208, 0));
			}
			
			canvas.drawText(dispString, 
					scoreToDisplay.x, 
					pointY - yOffset, paint);
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Black pass offset by 1 px, then a white pass, with text at 80% of the rect height and the
	 * baseline at the middle plus half the bounds height.
	 */
	public static void drawCenteredButtonText(Canvas canvas, String text, 
			Rect buttonRect, boolean smallerFont) {
		try {
			Paint paint = new Paint(); 
			int textHeight = (int)(0.8 * buttonRect.height());
			paint.setTextSize(textHeight); 
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(AppG.tfButtonsTypeface);
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			paint.setColor(Color.BLACK);
			Rect bounds = new Rect();
			paint.getTextBounds(text, 0, text.length(), bounds);

			int yOffset = (int) (AppG.scaleFactor * 0);
			canvas.drawText(text, 
			  	buttonRect.left + (buttonRect.width() >> 1) + 1,
			  	buttonRect.top + (buttonRect.height() >> 1) + (bounds.height() >> 1) + 1 - yOffset, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(text, 
			  	buttonRect.left + (buttonRect.width() >> 1),
			  	buttonRect.top + (buttonRect.height() >> 1) + (bounds.height() >> 1) - yOffset, paint);
		} catch (Exception ex) {
			DevUtils.handleUnhandledException(TAG, ex); 
		}
	}

	/**
	 * The text box drops 25% of the height at the top and bottom: an 80 px button leaves a 40 px
	 * band, so the text is 32 px.
	 */
	public static void  drawButton(Canvas canvas, String text, boolean pressed, Rect area) {
		try {
			if (pressed) {
				AppG.drawBitmap(canvas, AppG.BM.BTN_OK_DOWN, area.left, area.top);
			} else {
				AppG.drawBitmap(canvas, AppG.BM.BTN_OK_UP, area.left, area.top);
			}
			int marginSize = (int)(0.25 * area.height());
			int top = area.top + marginSize;
			int bottom = area.bottom - marginSize;
			Rect textArea = new Rect(area.left, top, area.right, bottom);
			AppUtils.drawCenteredButtonText(canvas, text, textArea, true);
		} catch (Exception ex) {
			DevUtils.handleUnhandledException(TAG, ex); 
		}
	}
 
	/**
	 * Draws text as wrapped lines inside lineWidth less indentX on both sides and returns the y
	 * below the last line drawn. A null or empty text returns startY unchanged.
	 */
	public static int writeString(Canvas canvas, int startX, int startY, int indentX, int lineWidth, int lineHeight, String text, Paint paint) {
		int lineY = startY;
		try {
			if (text == null) return startY;
			if (text.length() == 0) return startY;
			int maxWidth = lineWidth - indentX - indentX;
			int xPosition = startX + indentX;
			boolean bDone = false;
			int startIdx = 0;
			while (!bDone) {
				int idxEnd = getNextLineEndIdx(text, startIdx, maxWidth, paint);
				// getNextLineEndIdx returns startIdx when no whitespace that fits lies ahead, so
				// the loop stops there instead of spinning.
				if (idxEnd == startIdx) break; // cannot continue!
				// The substring includes the whitespace at idxEnd; trim removes it when the line
				// is drawn.
				String aLine = text.substring(startIdx, idxEnd + 1);
				int idxReturn = aLine.indexOf("\r\n");
				// Without a CRLF the next line starts at the break whitespace. With one, the line
				// is cut just before it and the next start skips both characters, which forces a
				// hard break.
				if (idxReturn < 0) {
					startIdx = idxEnd;
				} else {
					startIdx += idxReturn;
					idxEnd = startIdx;
					aLine = text.substring(startIdx - idxReturn, startIdx);
					startIdx += 2;	
				}
				canvas.drawText(aLine.trim(), xPosition, lineY, paint);
				lineY += lineHeight;
				// Drawing continues until the end index reaches the last character of the text.
				if (idxEnd < text.length() - 1) continue;
				bDone = true;
			}
			
		} catch (Exception e) {
			DevUtils.handleUnhandledException(TAG, e); 
		}
		return lineY;
	}

	/**
	 * Grows the text from startIdx one character at a time and measures it at each whitespace,
	 * returning the index of the last whitespace whose run still fits. For "one two three " with a
	 * width of 100, where "one two " measures 80 and the full run 120, it returns 7. With no
	 * whitespace it returns startIdx.
	 */
	public static int getNextLineEndIdx(String text, int startIdx, int maxTxWidth, Paint paint) {
		try {
			int len = text.length();
			String wordHere = "";
			int idxEnd = startIdx;
			Rect bounds = new Rect();
			for (int i = startIdx; i < len; i++) {
				char ch = text.charAt(i);
				wordHere += ch;
				if ((Character.isWhitespace(ch))) {
					if (wordHere.trim().length() > 0) {
						bounds = new Rect();
						paint.getTextBounds(wordHere, 0, wordHere.length(), bounds);
						if (bounds.width() >= maxTxWidth) {
							return idxEnd;
						}
					}
					idxEnd = i;
				}			
			} 
			return idxEnd;
		} catch (Exception ex) {
			DevUtils.handleUnhandledException(TAG, ex); 
		}
		// Reached only after an exception; it treats the rest of the text as one line.
		return text.length() - 1;
	}
	
	/**
	 * Centres a box on the screen after capping it to the screen size. Halving floors odd sizes,
	 * so a 301 px width yields 300. Returns null if the AppG lookup throws.
	 */
	public static Rect getBoxArea(int boxW, int boxH) {
		Rect rtBox = null;
		try {
			if (boxW > AppG.screenWidth) boxW = AppG.screenWidth;
			if (boxH > AppG.screenHeight) boxH = AppG.screenHeight;
			int bHalfW = boxW >> 1;
			int bHalfH = boxH >> 1;
			rtBox = new Rect(AppG.screenMidpointX - bHalfW, 
				AppG.screenMidpointY - bHalfH, 
				AppG.screenMidpointX + bHalfW, 
				AppG.screenMidpointY + bHalfH);
		} catch (Exception ex) {
			DevUtils.handleUnhandledException(TAG, ex); 
		}
		return rtBox;
	}

	public static void drawBox(Canvas canvas, int left, int top, int width, int height) {
		try {
    		Paint paint = new Paint();
    		paint.setColor(0xFF4E5E6C);
    		paint.setStyle(Paint.Style.FILL);
    		int right = left + width;
    		int bottom = top + height;
    		// The fill is inset 10 px at the left and top but 20 px at the right and bottom.
    		canvas.drawRect(new Rect(left + 10, top + 10, right - 20, bottom - 20), paint);
    		
    		int boxHRsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_R.ordinal()].getHeight();
    		int boxWTsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_T.ordinal()].getWidth();
    		int boxWBsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_B.ordinal()].getWidth();
    		
    		int boxWULsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_UL.ordinal()].getWidth();  
    		int boxHULsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_UL.ordinal()].getHeight();
    		int boxWTRsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_UR.ordinal()].getWidth();
    		int boxHTRsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_UR.ordinal()].getHeight(); 
    		int boxWLLsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_LL.ordinal()].getWidth();
    		int boxHLLsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_LL.ordinal()].getHeight();
    		int boxWLRsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_LR.ordinal()].getWidth();
    		int boxHLRsize = AppG.appWinBitmaps[AppG.BM_WIN.BOX_LR.ordinal()].getHeight();  

    		// top edge; remember the last tile drawn to place the right edge after it
    		int x2 = right - boxWTRsize;
    		int lastX = 0;
    		// Top tiles run from the end of the upper-left corner until they reach the upper-right
    		// corner's width. The right edge then starts just after the last tile, so the frame
    		// width snaps to whole tiles rather than the requested width.
    		for (int x = left + boxWULsize; x < x2; x += boxWTsize) {
    			AppG.drawWinBitmap(canvas, AppG.BM_WIN.BOX_T, x, top + 0);
    			lastX = x;
    		}
    		int xRight = lastX + boxWTsize;
    		// right edge; remember the last tile drawn to place the bottom edge after it
    		int y2 = bottom - boxHLRsize;
    		int lastY = 0;
    		for (int y = top + boxHTRsize; y < y2; y += boxHRsize) {
    			AppG.drawWinBitmap(canvas, AppG.BM_WIN.BOX_R, xRight, y + 0); 
    			lastY = y;
    		}
    		int yBottom = lastY + boxHRsize;
    		x2 = right - boxWLRsize;
    		// The bottom row is placed at yBottom, derived from the right edge's tiles, so it
    		// lines up with where that edge actually stopped.
    		for (int x = left + boxWLLsize; x < x2; x += boxWBsize) {
    			AppG.drawWinBitmap(canvas, AppG.BM_WIN.BOX_B, x, yBottom + 0);
    		}
    		y2 = bottom - boxHLLsize;
    		for (int y = top + boxHULsize; y < y2; y += boxHRsize) {
    			AppG.drawWinBitmap(canvas, AppG.BM_WIN.BOX_L, left, y + 0); 
    		}
    		// The corners are drawn last, so they cover any edge tile that overlaps them.
    		AppG.drawWinBitmap(canvas, AppG.BM_WIN.BOX_UL, left, top);
    		AppG.drawWinBitmap(canvas, AppG.BM_WIN.BOX_UR, xRight, top);
    		AppG.drawWinBitmap(canvas, AppG.BM_WIN.BOX_LR, xRight, yBottom);
    		AppG.drawWinBitmap(canvas, AppG.BM_WIN.BOX_LL, left, yBottom);
    	} catch (Exception ex) {
        	
        }		
	}


	/**
	 * Lays dots every tenPtSize pixels while each dot ends within maxX plus 20% of a dot, capped
	 * at 150 dots. Returns the x of the last dot drawn. With size 10, start 0 and maxX 35, the
	 * limit becomes 37, dots go at 0, 10 and 20, and the result is 20.
	 */
	public static int drawDotsUntil(Canvas canvas, int tenPtSize, int xStart, int y, int maxX) {
		maxX += (int)(0.2 * tenPtSize);
		int ctr = 0; 
		boolean bDone = false;
		while (!bDone) {
			if (ctr++ >= 150) break;
			int xNew = xStart + tenPtSize;
			if (xNew > maxX) {
				bDone = true;
			} else {
				try {
					AppG.drawBitmap(canvas, AppG. BM.IMG_DOT, xStart, y);
					xStart = xNew;
				} catch (Exception e) {
					e.printStackTrace();
					bDone = true;
				}
			}
		} 
		return xStart - tenPtSize;
	}
	
	/**
	 * The count is the floor of the span over the dot size: 0 to 95 with size 10 gives 9
	 * positions, 0 through 80. Nothing is caught here, so a zero size or an inverted span throws
	 * to the caller.
	 */
	public static int[] makeArrayOfDotXPositions(int dotSize, int left, int right) {
		int cntDots = (right - left) / dotSize;
		int[] positions = new int[cntDots];
		int x = left;
		for (int i = 0; i < cntDots; i++) {
			positions[i] = x; 
			x += dotSize;
		}		
		return positions;
	}
	
	/**
	 * When highlighted, the five indices ending at dotWave0Index get a symmetric 1-2-3-2-1 bitmap
	 * pattern and all other dots stay plain. Indices outside the array match no dot, so the wave
	 * can enter or leave the row. For example, an index of 2 lights dots 2, 1 and 0 only.
	 */
	public static void drawDots(Canvas canvas, int[] dotPositions, int y, boolean bHighlight, int dotWave0Index) {
		try {
			if (bHighlight) {
				int[] dotsWaveIndex = new int[] {dotWave0Index, dotWave0Index - 1, dotWave0Index - 2, dotWave0Index - 3, 
						dotWave0Index - 4};
				for (int i = 0; i < dotPositions.length; i++) {
					boolean bDotInWaveSet = false;
					for (int j = 0; j < 5; j++) {
						if (dotsWaveIndex[j] == i) bDotInWaveSet = true;
					}
					if (bDotInWaveSet) {
						for (int j = 0; j < 5; j++) {
							if (dotsWaveIndex[j] == i) {
								if (j == 0) {
									AppG.drawBitmap(canvas, AppG.BM.IMG_DOT_ON_1, dotPositions[i], y);
								} else if (j == 1) {
									AppG.drawBitmap(canvas, AppG.BM.IMG_DOT_ON_2, dotPositions[i], y);
								} else if (j == 2) {
									AppG.drawBitmap(canvas, AppG.BM.IMG_DOT_ON_3, dotPositions[i], y);
								} else if (j == 3) {
									AppG.drawBitmap(canvas, AppG.BM.IMG_DOT_ON_2, dotPositions[i], y);
								} else if (j == 4) {
									AppG.drawBitmap(canvas, AppG.BM.IMG_DOT_ON_1, dotPositions[i], y);
								}
							}
						}
					} else {
						AppG.drawBitmap(canvas, AppG.BM.IMG_DOT, dotPositions[i], y);
					}
				}
			} else {
				for (int i: dotPositions) {
					AppG.drawBitmap(canvas, AppG.BM.IMG_DOT, i, y);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Needs initialize to have run, because nothing guards the stored activity here.
	 */
	public static String getString(int id) {
		return mainActivity.getString(id);
	}
		
		
	public static void launchURL(String strURL) {
		try {
		    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
		    mainActivity.startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the empty string when the package lookup fails.
	 */
	public static String getAppVersion() {
		String sVersion = "";
		try {
   	    	sVersion = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return sVersion;
	}

	/**
	 * Builds a feedback email whose body carries the device maker, model, OS release and app
	 * version on CRLF-separated lines. Nothing is caught here, so a failure propagates to the
	 * caller.
	 */
	public static void launchEMAIL() {
    	Intent email = new Intent(Intent.ACTION_SEND);  

    	String version = getAppVersion();
    	String androidVersion = Build.VERSION.RELEASE;
    	String manufacturer = Build.MANUFACTURER;
    	String model = Build.MODEL;
    	
    	email.setType("text/plain");
    	email.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@appmaker.example" });
    	email.putExtra(Intent.EXTRA_SUBJECT, "Quotables feedback"); 
    	String content = "[Please tell us]\r\n\r\n----------\r\n" +
    		"Device Name: " + manufacturer + " " + model + "\r\n" +
    		"Device Version: " + androidVersion + "\r\n" +
    		"Application Version: " + version + "\r\n";
    	email.putExtra(Intent.EXTRA_TEXT, content); 
    	mainActivity.startActivity(Intent.createChooser(email, "Contact us"));
    }

	/**
	 * Tries the market: scheme first and falls back to the web page when no app handles it. An
	 * exception from the fallback call propagates, because sibling catch clauses do not cover code
	 * inside a catch block.
	 */
	public static void launchPlayStore() {
    	String packageName = mainActivity.getPackageName();
        try {
        	mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))); 
        } catch (ActivityNotFoundException anfe) {
            mainActivity.startActivity(
            		new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	
}
