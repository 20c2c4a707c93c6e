/*
 * Cuts five drawable textures into rectangular sprite regions and frame sequences, and holds them
 * all in public static fields for drawing code to read. load must run first with a GL10 and
 * Resources; it creates the Texture objects, then builds each TextureRegion from a texture plus a
 * pixel rectangle. Frames laid out on a regular grid get their corners from the two private
 * helpers, which return matching x and y arrays. Those arrays are kept in private static fields
 * that load writes and then reads back when it assembles each Animation, so a grid must be
 * computed before the regions that use it.
 */
package uistore.fieldsystem.sweetsshop_free;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

import jp.co.fieldsystem.livewallpaper_lib_drawlogic.Animation;
import jp.co.fieldsystem.livewallpaper_lib_drawlogic.Texture;
import jp.co.fieldsystem.livewallpaper_lib_drawlogic.TextureRegion;

/**
 * Every field is static and shared by all callers; the arrays are allocated when the class loads,
 * but their elements and the scalar fields stay null until load has run.
 */
public class Assets {
	
	/**
	 * Each region and animation below points into one of these five textures, so they are assigned
	 * first in load.
	 */
	public static Texture base1;
	public static Texture base2;
	public static Texture base3;
	public static Texture base4;
	public static Texture base5;
	
	/**
	 * Array lengths must match the highest index load writes; an extra slot stays null, and
	 * writing past the end throws ArrayIndexOutOfBoundsException.
	 */
	public static TextureRegion myBgAir[] = new TextureRegion[2];
	public static TextureRegion myBG[] = new TextureRegion[2];
	public static TextureRegion myPendulum[] = new TextureRegion[7];
	public static TextureRegion myLight0[] = new TextureRegion[3];
	public static TextureRegion myBGTop;
	/**
	 * Seven rows of two regions each; load fills every row with the same pair of rectangles.
	 */
	public static TextureRegion[][] myFire = new TextureRegion[7][2];
	public static TextureRegion[] mySmoke = new TextureRegion[3];
	public static TextureRegion myTrainChara[] = new TextureRegion[3];
	public static TextureRegion myLight1[] = new TextureRegion[3];
	public static TextureRegion myTrain;
	public static TextureRegion myTree;
	public static TextureRegion myLight2[] = new TextureRegion[3];
	public static TextureRegion myMacaroon;
	public static TextureRegion myCakehouse;
	public static TextureRegion myLight3[] = new TextureRegion[3];
	/**
	 * Each slot holds a separate frame sequence for one figure; the index-to-grid-cell mapping is
	 * set in load.
	 */
	public static Animation myDuckA[] = new Animation[6];
	public static Animation myDuckB[] = new Animation[6];
	public static Animation myCat[] = new Animation[8];
	public static Animation myDog[] = new Animation[4];
	public static Animation myStore;	
	public static Animation myBoy[] = new Animation[4];
	public static Animation myGirl[] = new Animation[4];	
	public static Animation myWashing;	
	public static Animation myLady[] = new Animation[4];
	public static Animation myMister[] = new Animation[4];
	
	/**
	 * Cut from base5, the only region taken from that texture.
	 */
	public static TextureRegion myBgBottom;
	
	/**
	 * Builds every region and animation in a fixed order: textures, static regions, grid arrays,
	 * then animations. Calling it again replaces all fields with new objects.
	 */
	public static void load(GL10 gl, Resources resource){

		base1 = new Texture(gl, resource, R.drawable.base1);
		base2 = new Texture(gl, resource, R.drawable.base2);
		base3 = new Texture(gl, resource, R.drawable.base3);
		base4 = new Texture(gl, resource, R.drawable.base4);
		base5 = new Texture(gl, resource, R.drawable.base5);

        // The two halves are stacked with a one-pixel gap: the second starts at 393, which is the
        // first height of 392 plus 1.
        myBgAir[0] = new TextureRegion(base1, 0, 0, 1024, 392);
        myBgAir[1] = new TextureRegion(base1, 0, 393, 1024, 392);
        // The pendulum pieces share one strip at y 786 and sit side by side with one-pixel gaps,
        // but not in index order: [0] ends at 169, so [3] starts at 170; 170 + 147 + 1 gives 318
        // for [1]; then 413, 489, 546 for [6] and 610 for [5].
        myPendulum[0] = new TextureRegion(base1, 0f, 786, 169f, 221);
        myPendulum[1] = new TextureRegion(base1, 318, 786, 94, 200);
        myPendulum[2] = new TextureRegion(base1, 413, 786, 75, 200);
        
        myPendulum[3] = new TextureRegion(base1, 170, 786, 147, 214);
        myPendulum[4] = new TextureRegion(base1, 489, 786, 56, 214);
        myPendulum[5] = new TextureRegion(base1, 610, 786, 108, 197);
        myPendulum[6] = new TextureRegion(base1, 546, 786, 63, 112);
        
        // Same stacking as myBgAir: height 506 plus a one-pixel gap puts the second half at 507.
        myBG[0] = new TextureRegion(base2, 0, 0, 808, 506);
        myBG[1] = new TextureRegion(base2, 0, 507, 808, 506);
        myBGTop = new TextureRegion(base3, 0, 0, 1024, 357);
        
        //animation用
        fireX = setTextureXForAnimation(44, 524, 1, 2);
        fireY = setTextureYForAnimation(46, 358, 1, 2);
        
        // Every row gets regions at the same coordinates, so all seven entries show the same two
        // images.
        for(int i = 0;i < 7;i++){
	        myFire[i][0] = new TextureRegion(base3, fireX[0], fireY[0], 44f, 46);
	        myFire[i][1] = new TextureRegion(base3, fireX[1], fireY[1], 44f, 46);
        }
        
        // Three frames in one row: x is 569, 626 and 683 (each step is 56 + 1), y stays 358.
        lightX = setTextureXForAnimation(56, 569, 3, 3);
        lightY = setTextureYForAnimation(100, 358, 3, 3);
        myLight0[0] = new TextureRegion(base3, lightX[0], lightY[0], 56f, 100);
        myLight0[1] = new TextureRegion(base3, lightX[1], lightY[1], 56f, 100);
        myLight0[2] = new TextureRegion(base3, lightX[2], lightY[2], 56f, 100);
        
        // These start where the light strip ends: 683 + 56 + 1 = 740, then 740 + 75 + 1 = 816 and
        // 816 + 68 + 1 = 885.
        myTrainChara[0] =  new TextureRegion(base3, 740, 358, 75f, 75);
        myTrainChara[1] =  new TextureRegion(base3, 816, 358, 68, 85);
        myTrainChara[2] =  new TextureRegion(base3, 885, 358, 77, 93);

        myTrain = new TextureRegion(base3, 524, 459, 378, 122);

        
        // lightX and lightY are reused for each light set, so myLight1 must be built from them
        // before the next call overwrites them.
        lightX = setTextureXForAnimation(75, 0, 3, 3);
        lightY = setTextureYForAnimation(119, 613, 3, 3);
        myLight1[0] = new TextureRegion(base4, lightX[0], lightY[0], 75f, 119);
        myLight1[1] = new TextureRegion(base4, lightX[1], lightY[1], 75f, 119);
        myLight1[2] = new TextureRegion(base4, lightX[2], lightY[2], 75f, 119);
        
        // Placed right after the macaroon region at 742 with width 163: 742 + 163 + 1 = 906.
        myTree = new TextureRegion(base4, 906, 370, 75f, 176);
        
        // Three smoke puffs packed left to right with one-pixel gaps: 711 + 83 + 1 = 795 and 795 +
        // 77 + 1 = 873.
        mySmoke[0] = new TextureRegion(base4, 711, 842, 83f, 52f);
        mySmoke[1] = new TextureRegion(base4, 795, 842, 77f, 45f);
        mySmoke[2] = new TextureRegion(base4, 873, 842, 59f, 37f);
        
        // Row of three at y 842, x is 447, 535 and 623.
        lightX = setTextureXForAnimation(87, 447, 3, 3);
        lightY = setTextureYForAnimation(141, 842, 3, 3);
        myLight2[0] = new TextureRegion(base4, lightX[0], lightY[0], 87f, 141);
        myLight2[1] = new TextureRegion(base4, lightX[1], lightY[1], 87f, 141);
        myLight2[2] = new TextureRegion(base4, lightX[2], lightY[2], 87f, 141);
        
        myMacaroon = new TextureRegion(base4, 742, 366, 163f, 208);

        // This only computes corners; the dog regions are built further down. Six frames in one
        // row: x is 0, 102, 204, 306, 408, 510 and y is 142.
        dogX = setTextureXForAnimation(101, 0, 6, 6);
        dogY = setTextureYForAnimation(84, 142, 6, 6);
        
        // Fourteen frames in two rows of seven: x cycles 0, 106, 212, 318, 424, 530, 636, and y is
        // 366 for indexes 0 to 6, then 366 + 86 + 1 = 453 for 7 to 13.
        catX = setTextureXForAnimation(105, 0, 7, 14);
        catY = setTextureYForAnimation(86, 366, 7, 14);
        
        // Eight frames in a single row at y 540, stepping 89 pixels in x.
        duckAX = setTextureXForAnimation(88, 0, 8, 8);
        duckAY = setTextureYForAnimation(72, 540, 8, 8);
        
        // Eight frames in two rows of four: x is 0, 69, 138, 207 in each row, and y is 732 and
        // then 786.
        duckBX = setTextureXForAnimation(68, 0, 4, 8);
        duckBY = setTextureYForAnimation(53, 732, 4, 8);
        
        // Occupies x 0 to 151 of the y 842 strip; the third light set starts right after at 153.
        myCakehouse = new TextureRegion(base4, 0, 842, 152f, 177);
        
        lightX = setTextureXForAnimation(97, 153, 3, 3);
        lightY = setTextureYForAnimation(175, 842, 3, 3);
        myLight3[0] = new TextureRegion(base4, lightX[0], lightY[0], 97f, 175);
        myLight3[1] = new TextureRegion(base4, lightX[1], lightY[1], 97f, 175);
        myLight3[2] = new TextureRegion(base4, lightX[2], lightY[2], 97f, 175);

        myBgBottom = new TextureRegion(base5, 0, 0, 1024, 231);
        
        // Two frames side by side at y 358: x is 0 and 262.
        washingX = setTextureXForAnimation(261, 0, 2, 2);
        washingY = setTextureYForAnimation(206, 358, 2, 2);
        
        // Two rows of seven on base3: x steps by 114 from 0, and y is 708 for indexes 0 to 6 and
        // 854 for 7 to 13.
        misterX = setTextureXForAnimation(113, 0, 7, 14);
        misterY = setTextureYForAnimation(145, 708, 7, 14);
        
        // One row of eight at y 582, x stepping 122 from 0.
        ladyX = setTextureXForAnimation(121, 0, 8, 8);
        ladyY = setTextureYForAnimation(125, 582, 8, 8);
        
        // Two frames at y 613 with x 276 and 538, read from base4 when the store animation is
        // built.
        storeX = setTextureXForAnimation(261, 276, 2, 2);
        storeY = setTextureYForAnimation(228, 613, 2, 2);
        
        // Ten frames in one row at y 0, x stepping 93 from 0; the girl grid sits below it at y
        // 227.
        boyX = setTextureXForAnimation(92, 0, 10, 10);
        boyY = setTextureYForAnimation(141, 0, 10, 10);
        
        girlX = setTextureXForAnimation(97, 0, 10, 10);
        girlY = setTextureYForAnimation(138, 227, 10, 10);
        
	    // The list alternates grid cells 0 and 1 and ends on 0, giving five entries from two
	    // images.
	    myWashing = new Animation(0.15f, new TextureRegion(base3, washingX[0], washingY[0], 261f, 206f),
	    		new TextureRegion(base3, washingX[1], washingY[1], 261f, 206f),
	    		new TextureRegion(base3, washingX[0], washingY[0], 261f, 206f),
	    		new TextureRegion(base3, washingX[1], washingY[1], 261f, 206f),
	    		new TextureRegion(base3, washingX[0], washingY[0], 261f, 206f));
	    
	    // Cells 0 to 6 of the top row fill slots 0 and 2, and cells 7 to 13 of the second row fill
	    // slots 1 and 3 in the same pattern; the last cell of each run is listed twice.
	    myMister[0] = new Animation(0.5f, new TextureRegion(base3, misterX[0], misterY[0], 113f, 145f), new TextureRegion(base3, misterX[1], misterY[1], 113f, 145f));
	    myMister[2] = new Animation(0.15f, new TextureRegion(base3, misterX[2], misterY[2], 113f, 145f),
	    		new TextureRegion(base3, misterX[3], misterY[3], 113f, 145f),
	    		new TextureRegion(base3, misterX[4], misterY[4], 113f, 145f),
	    		new TextureRegion(base3, misterX[5], misterY[5], 113f, 145f),
	    		new TextureRegion(base3, misterX[6], misterY[6], 113f, 145f),
	    		new TextureRegion(base3, misterX[6], misterY[6], 113f, 145f));
	    myMister[1] = new Animation(0.5f, new TextureRegion(base3, misterX[7], misterY[7], 113f, 145f), new TextureRegion(base3, misterX[8], misterY[8], 113f, 145f));
	    myMister[3] = new Animation(0.15f, new TextureRegion(base3, misterX[9], misterY[9], 113f, 145f),
	    		new TextureRegion(base3, misterX[10], misterY[10], 113f, 145f),
	    		new TextureRegion(base3, misterX[11], misterY[11], 113f, 145f),
	    		new TextureRegion(base3, misterX[12], misterY[12], 113f, 145f),
	    		new TextureRegion(base3, misterX[13], misterY[13], 113f, 145f),
	    		new TextureRegion(base3, misterX[13], misterY[13], 113f, 145f));
	    
	    // Slots 0 and 2 use cells 0 to 3 and slots 1 and 3 use cells 4 to 7; the longer lists
	    // bounce between two cells and end with the second one repeated.
	    myLady[0] = new Animation(0.5f, new TextureRegion(base3, ladyX[0], ladyY[0], 121f, 125f), new TextureRegion(base3, ladyX[1], ladyY[1], 121f, 125f));
	    myLady[2] = new Animation(0.2f, new TextureRegion(base3, ladyX[2], ladyY[2], 121f, 125f),
	    		new TextureRegion(base3, ladyX[3], ladyY[3], 121f, 125f),
	    		new TextureRegion(base3, ladyX[2], ladyY[2], 121f, 125f),
	    		new TextureRegion(base3, ladyX[3], ladyY[3], 121f, 125f),
	    		new TextureRegion(base3, ladyX[2], ladyY[2], 121f, 125f),
	    		new TextureRegion(base3, ladyX[3], ladyY[3], 121f, 125f),
	    		new TextureRegion(base3, ladyX[3], ladyY[3], 121f, 125f));
	    myLady[1] = new Animation(0.5f, new TextureRegion(base3, ladyX[4], ladyY[4], 121f, 125f), new TextureRegion(base3, ladyX[5], ladyY[5], 121f, 125f));
	    myLady[3] = new Animation(0.2f, new TextureRegion(base3, ladyX[6], ladyY[6], 121f, 125f),
	    		new TextureRegion(base3, ladyX[7], ladyY[7], 121f, 125f),
	    		new TextureRegion(base3, ladyX[6], ladyY[6], 121f, 125f),
	    		new TextureRegion(base3, ladyX[7], ladyY[7], 121f, 125f),
	    		new TextureRegion(base3, ladyX[6], ladyY[6], 121f, 125f),
	    		new TextureRegion(base3, ladyX[7], ladyY[7], 121f, 125f),
	    		new TextureRegion(base3, ladyX[7], ladyY[7], 121f, 125f));

	    // Lists cell 1 first, then cell 0 twice.
	    myStore = new Animation( 0.15f, new TextureRegion(base4, storeX[1], storeY[1], 261f, 228f), new TextureRegion(base4, storeX[0], storeY[0], 261f, 228f),
	    		new TextureRegion(base4, storeX[0], storeY[0], 261f, 228f));

        // Slots 0 and 2 use cells 0 to 4, and slots 1 and 3 use cells 5 to 9. The long lists open
        // with two copies of one cell and hold their last cell for six entries.
        myBoy[0] = new Animation(0.5f, new TextureRegion(base4, boyX[0], boyY[0], 92f, 141f), new TextureRegion(base4, boyX[1], boyY[1], 92f, 141f)); 
        myBoy[2] = new Animation(0.1f, new TextureRegion(base4, boyX[2], boyY[2], 92f, 141f),
        		new TextureRegion(base4, boyX[2], boyY[2], 92f, 141f),
        		new TextureRegion(base4, boyX[3], boyY[3], 92f, 141f),
        		new TextureRegion(base4, boyX[2], boyY[2], 92f, 141f),
        		new TextureRegion(base4, boyX[3], boyY[3], 92f, 141f),
        		new TextureRegion(base4, boyX[4], boyY[4], 92f, 141f),
        		new TextureRegion(base4, boyX[4], boyY[4], 92f, 141f),
        		new TextureRegion(base4, boyX[4], boyY[4], 92f, 141f),
        		new TextureRegion(base4, boyX[4], boyY[4], 92f, 141f),
        		new TextureRegion(base4, boyX[4], boyY[4], 92f, 141f),
        		new TextureRegion(base4, boyX[4], boyY[4], 92f, 141f)
        		); 
        
        myBoy[1] = new Animation(0.5f, new TextureRegion(base4, boyX[5], boyY[5], 92f, 141f), new TextureRegion(base4, boyX[6], boyY[6], 92f, 141f)); 
        myBoy[3] = new Animation(0.1f, new TextureRegion(base4, boyX[7], boyY[7], 92f, 141f),
        		new TextureRegion(base4, boyX[7], boyY[7], 92f, 141f),
        		new TextureRegion(base4, boyX[8], boyY[8], 92f, 141f),
        		new TextureRegion(base4, boyX[7], boyY[7], 92f, 141f),
        		new TextureRegion(base4, boyX[8], boyY[8], 92f, 141f),
        		new TextureRegion(base4, boyX[9], boyY[9], 92f, 141f), 
        		new TextureRegion(base4, boyX[9], boyY[9], 92f, 141f), 
        		new TextureRegion(base4, boyX[9], boyY[9], 92f, 141f),
        		new TextureRegion(base4, boyX[9], boyY[9], 92f, 141f),
        		new TextureRegion(base4, boyX[9], boyY[9], 92f, 141f),
        		new TextureRegion(base4, boyX[9], boyY[9], 92f, 141f)
        		); 
        
        // Cells 0 and 1 feed slot 0 and cells 3 and 4 feed slot 1; slots 2 and 3 repeat a single
        // cell (2 and 5) twice, so they show a still image.
        myDog[0] = new Animation(0.5f, new TextureRegion(base4, dogX[0], dogY[0], 101f, 84f), new TextureRegion(base4, dogX[1], dogY[1], 101f, 84f)); 
        myDog[1] = new Animation(0.5f, new TextureRegion(base4, dogX[3], dogY[3], 101f, 84f), new TextureRegion(base4, dogX[4], dogY[4], 101f, 84f)); 
        myDog[2] = new Animation(0.5f, new TextureRegion(base4, dogX[2], dogY[2], 101f, 84f), new TextureRegion(base4, dogX[2], dogY[2], 101f, 84f)); 
        myDog[3] = new Animation(0.5f, new TextureRegion(base4, dogX[5], dogY[5], 101f, 84f), new TextureRegion(base4, dogX[5], dogY[5], 101f, 84f)); 
        
        // Same index pattern as the boy animations, taken from the girl grid.
        myGirl[0] = new Animation(0.5f, new TextureRegion(base4, girlX[0], girlY[0], 97f, 138f), new TextureRegion(base4, girlX[1], girlY[1], 97f, 138f)); 
        myGirl[2] = new Animation(0.1f, new TextureRegion(base4, girlX[2], girlY[2], 97f, 138f), 
        		new TextureRegion(base4, girlX[2], girlY[2], 97f, 138f), 
        		new TextureRegion(base4, girlX[3], girlY[3], 97f, 138f),
        		new TextureRegion(base4, girlX[2], girlY[2], 97f, 138f),
        		new TextureRegion(base4, girlX[3], girlY[3], 97f, 138f),
        		new TextureRegion(base4, girlX[4], girlY[4], 97f, 138f),
        		new TextureRegion(base4, girlX[4], girlY[4], 97f, 138f),
        		new TextureRegion(base4, girlX[4], girlY[4], 97f, 138f),
        		new TextureRegion(base4, girlX[4], girlY[4], 97f, 138f),
        		new TextureRegion(base4, girlX[4], girlY[4], 97f, 138f),
        		new TextureRegion(base4, girlX[4], girlY[4], 97f, 138f)
        		);
        
        myGirl[1] = new Animation(0.5f, new TextureRegion(base4, girlX[5], girlY[5], 97f, 138f), new TextureRegion(base4, girlX[6], girlY[6], 97f, 138f));
        myGirl[3] = new Animation(0.1f, new TextureRegion(base4, girlX[7], girlY[7], 97f, 138f), 
        		new TextureRegion(base4, girlX[7], girlY[7], 97f, 138f), 
        		new TextureRegion(base4, girlX[8], girlY[8], 97f, 138f), 
        		new TextureRegion(base4, girlX[7], girlY[7], 97f, 138f), 
        		new TextureRegion(base4, girlX[8], girlY[8], 97f, 138f), 
        		new TextureRegion(base4, girlX[9], girlY[9], 97f, 138f), 
        		new TextureRegion(base4, girlX[9], girlY[9], 97f, 138f), 
        		new TextureRegion(base4, girlX[9], girlY[9], 97f, 138f),
        		new TextureRegion(base4, girlX[9], girlY[9], 97f, 138f),
        		new TextureRegion(base4, girlX[9], girlY[9], 97f, 138f),
        		new TextureRegion(base4, girlX[9], girlY[9], 97f, 138f)
        		); 
        
	    // Cells from the first row (0 to 6) fill the even slots 0, 2, 4 and 6, and the matching
	    // cells of the second row (7 to 13) fill slots 1, 3, 5 and 7. Slots 4 and 5 repeat one
	    // cell.
	    myCat[0] = new Animation(0.5f, new TextureRegion(base4, catX[0], catY[0], 105f, 86f), new TextureRegion(base4, catX[1], catY[1], 105f, 86f)); 
	    myCat[1] = new Animation(0.5f, new TextureRegion(base4, catX[7], catY[7], 105f, 86f), new TextureRegion(base4, catX[8], catY[8], 105f, 86f));
	    myCat[2] = new Animation(0.5f, new TextureRegion(base4, catX[3], catY[3], 105f, 86f), new TextureRegion(base4, catX[4], catY[4], 105f, 86f), 
	    		new TextureRegion(base4, catX[3], catY[3], 105f, 86f), new TextureRegion(base4, catX[4], catY[4], 105f, 86f), 
	    		new TextureRegion(base4, catX[4], catY[4], 105f, 86f));
	    
	    myCat[3] = new Animation(0.5f, new TextureRegion(base4, catX[10], catY[10], 105f, 86f), new TextureRegion(base4, catX[11], catY[11], 105f, 86f), 
	    		new TextureRegion(base4, catX[10], catY[10], 105f, 86f), new TextureRegion(base4, catX[11], catY[11], 105f, 86f), 
	    		new TextureRegion(base4, catX[11], catY[11], 105f, 86f));
	    myCat[4] = new Animation(0.5f, new TextureRegion(base4, catX[2], catY[2], 105f, 86f), new TextureRegion(base4, catX[2], catY[2], 105f, 86f)); 
	    myCat[5] = new Animation(0.5f, new TextureRegion(base4, catX[9], catY[9], 105f, 86f), new TextureRegion(base4, catX[9], catY[9], 105f, 86f));
	    
	    myCat[6] = new Animation(0.1f, new TextureRegion(base4, catX[5], catY[5], 105f, 86f), new TextureRegion(base4, catX[5], catY[5], 105f, 86f), 
	    		new TextureRegion(base4, catX[6], catY[6], 105f, 86f), new TextureRegion(base4, catX[5], catY[5], 105f, 86f), 
	    		new TextureRegion(base4, catX[5], catY[5], 105f, 86f), 
	    		new TextureRegion(base4, catX[6], catY[6], 105f, 86f), 
	    		new TextureRegion(base4, catX[6], catY[6], 105f, 86f)); 
	    myCat[7] = new Animation(0.1f, new TextureRegion(base4, catX[12], catY[12], 105f, 86f), new TextureRegion(base4, catX[12], catY[12], 105f, 86f), 
	    		new TextureRegion(base4, catX[13], catY[13], 105f, 86f), new TextureRegion(base4, catX[12], catY[12], 105f, 86f), 
	    		new TextureRegion(base4, catX[12], catY[12], 105f, 86f), 
	    		new TextureRegion(base4, catX[13], catY[13], 105f, 86f), 
	    		new TextureRegion(base4, catX[13], catY[13], 105f, 86f)); 

	    // Slots 0 to 3 each wrap a single cell (0, 4, 3, 7), while slots 4 and 5 alternate cells 1
	    // and 2 or 5 and 6.
	    myDuckA[0] = new Animation(0.5f, new TextureRegion(base4, duckAX[0], duckAY[0], 88f, 72f)); 
	    myDuckA[1] = new Animation(0.5f, new TextureRegion(base4, duckAX[4], duckAY[4], 88f, 72f));
	    myDuckA[2] = new Animation(0.5f, new TextureRegion(base4, duckAX[3], duckAY[3], 88f, 72f)); 
	    myDuckA[3] = new Animation(0.5f, new TextureRegion(base4, duckAX[7], duckAY[7], 88f, 72f));
	    
	    myDuckA[4] = new Animation(0.1f, new TextureRegion(base4, duckAX[1], duckAY[1], 88f, 72f), new TextureRegion(base4, duckAX[2], duckAY[2], 88f, 72f), 
	    		new TextureRegion(base4, duckAX[1], duckAY[1], 88f, 72f), new TextureRegion(base4, duckAX[2], duckAY[2], 88f, 72f), 
	    		new TextureRegion(base4, duckAX[2], duckAY[2], 88f, 72f)); 
	    myDuckA[5] = new Animation(0.1f, new TextureRegion(base4, duckAX[5], duckAY[5], 88f, 72f), new TextureRegion(base4, duckAX[6], duckAY[6], 88f, 72f), 
	    		new TextureRegion(base4, duckAX[5], duckAY[5], 88f, 72f), new TextureRegion(base4, duckAX[6], duckAY[6], 88f, 72f), 
	    		new TextureRegion(base4, duckAX[6], duckAY[6], 88f, 72f)); 
	    
	    // Same slot-to-cell mapping as myDuckA, using the smaller two-row duckB grid.
	    myDuckB[0] = new Animation(0.5f, new TextureRegion(base4, duckBX[0], duckBY[0], 68f, 53f)); 
	    myDuckB[1] = new Animation(0.5f, new TextureRegion(base4, duckBX[4], duckBY[4], 68f, 53f));
	    myDuckB[2] = new Animation(0.5f, new TextureRegion(base4, duckBX[3], duckBY[3], 68f, 53f)); 
	    myDuckB[3] = new Animation(0.5f, new TextureRegion(base4, duckBX[7], duckBY[7], 68f, 53f));
	    
	    myDuckB[4] = new Animation(0.1f, new TextureRegion(base4, duckBX[1], duckBY[1], 68f, 53f), new TextureRegion(base4, duckBX[2], duckBY[2], 68f, 53f), 
	    		new TextureRegion(base4, duckBX[1], duckBY[1], 68f, 53f), new TextureRegion(base4, duckBX[2], duckBY[2], 68f, 53f), 
	    		new TextureRegion(base4, duckBX[2], duckBY[2], 68f, 53f)); 
	    myDuckB[5] = new Animation(0.1f, new TextureRegion(base4, duckBX[5], duckBY[5], 68f, 53f), new TextureRegion(base4, duckBX[6], duckBY[6], 68f, 53f), 
	    		new TextureRegion(base4, duckBX[5], duckBY[5], 68f, 53f), new TextureRegion(base4, duckBX[6], duckBY[6], 68f, 53f), 
	    		new TextureRegion(base4, duckBX[6], duckBY[6], 68f, 53f)); 
		
	}
	
	//アニメーション
	private static float[] washingX = null;
	private static float[] washingY = null;
	
	private static float[] fireX = null;
	private static float[] fireY = null;
	
	private static float[] misterX = null;
	private static float[] misterY = null;
	
	private static float[] ladyX = null;
	private static float[] ladyY = null;
	
	private static float[] storeX = null;
	private static float[] storeY = null;
	
	private static float[] boyX = null;
	private static float[] boyY = null;
	
	private static float[] dogX = null;
	private static float[] dogY = null;
	
	private static float[] girlX = null;
	private static float[] girlY = null;
	
	private static float[] catX = null;
	private static float[] catY = null;
	
	private static float[] duckAX = null;
	private static float[] duckAY = null;
	
	private static float[] duckBX = null;
	private static float[] duckBY = null;
	
	/**
	 * Shared by all four light sets; each set's regions must be created before the next pair of
	 * calls replaces these arrays.
	 */
	private static float[] lightX = null;
	private static float[] lightY = null;
	
	// Lays out frame x positions in rows of xNum, separated by a 1px gap
	private static float[] setTextureXForAnimation(int divWidth, int offsetX, int xNum, int total){
		
		// total must be at least 1, or setting the first entry throws
		// ArrayIndexOutOfBoundsException.
		float[] textureX = new float[total];
		textureX[0] = offsetX;
		
		// Example with divWidth 56, offsetX 569, xNum 3, total 3: index 1 gives 569 + 56 + 1 =
		// 626, and index 2 gives 683.
		for(int index = 1; index < total; index++){
			// Each multiple of xNum starts a new row back at offsetX; xNum 0 makes the modulo
			// throw ArithmeticException.
			if(index % xNum == 0){
				textureX[index] = textureX[0];
			}else{
				textureX[index] = (textureX[index -1] + divWidth) + 1;
			}
		}
		
		return textureX;
	}
	
	// Lays out frame y positions, moving to the next row every xNum frames
	private static float[] setTextureYForAnimation(int divHeight, int offsetY, int xNum, int total){
		
		// Paired with the x helper; called with the same xNum and total, the two arrays give the
		// corner of each frame at matching indexes.
		float[] textureY = new float[total];
		textureY[0] = offsetY;
		
		// Example with divHeight 86, offsetY 366, xNum 7, total 14: indexes 1 to 6 stay at 366,
		// and index 7 moves to 366 + 86 + 1 = 453.
		for(int index = 1; index < total; index++){
			// A multiple of xNum means a new row, so y moves down by one frame height plus the
			// one-pixel gap; all other indexes keep the previous row's y.
			if(index % xNum == 0){
				textureY[index] = (textureY[index -1] + divHeight) + 1;
			}else{
				textureY[index] = textureY[index -1];
			}
		}
		
		return textureY;
	}
}
