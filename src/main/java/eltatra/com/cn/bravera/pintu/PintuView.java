/*
 * Shows a picture cut into a columns2 × columns2 grid of shuffled square tiles, one ImageView per
 * tile, laid out with RelativeLayout rules. The setters only store values, and loadPieces and
 * createPieceViews read them on the first measure and again on reset. So set them before the view
 * is measured, or call reset afterwards. Each tile's tag "currentSlot_originalIndex" is the shared
 * state. In mode 0, two taps swap the bitmaps and tags of two tiles through an animated overlay,
 * then checkSolved compares each original index with its slot and may report a reward. In mode 1,
 * taps are reported to the GameListener and can be checked against an expected sequence, and
 * touches tint pressed tiles.
 */
package eltatra.com.cn.bravera.pintu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.List;

import com.cn.bravera.R;

public class PintuView extends RelativeLayout implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * 子块间边距
	 */
	private int spacing = 3;
	/**
	 * 内容边距(取内边距中最小的值)
	 */
	private int contentPadding;
	/**
	 * 每一小块的宽度
	 */
	private int pieceWidth;
	/**
	 * 每一小块的高度
	 */
	private int pieceHeight;
	/**
	 * view的高度
	 */
	private int viewHeight;
	/**
	 * view的宽度
	 */
	private int viewWidth;
	/**
	 * 是否已经初始化
	 */
	private boolean initialized;
	/**
	 * 所有小块图片
	 */
	private List<ImagePiece> pieces;
	/**
	 * 存放所有的ImageView
	 */
	private ImageView[] pieceViews;
	/**
	 * 原图的宽度
	 */
	private int bitmapWidth;
	/**
	 * 第一次选中的
	 */
	private ImageView firstSelected;
	/**
	 * 第二次选中的
	 */
	private ImageView secondSelected;
	/**
	 * 是否正在交换
	 */
	private boolean isAnimating;
	/**
	 * 是否已经完成拼图
	 */
	private boolean solved;
	/**
	 * 覆盖层,放在最上面
	 */
	private RelativeLayout overlayLayer;

	/**
	 * The decoded picture for the current imageIndex. Each loadPieces call replaces it, so reset
	 * decodes it again.
	 */
	private Bitmap sourceBitmap ;

	public PintuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Padding is read only here, so padding changed after construction does not update
		// contentPadding.
		initDimensions();

	}

	//设置当前池图的图片id
	private int imageIndex=0;
	/**
	 * Picks the picture that loadPieces decodes: 0 to 16 in mode 0 and 0 to 36 in mode 1. It is
	 * read only when tiles are built.
	 */
	public void setTubitmap(int index){
		this.imageIndex=index;
	}
	//设置当前池图的行和列
	private int columns2 =2;//列
	/**
	 * Side length of the grid, which holds columns2 * columns2 tiles. It divides widths in
	 * createPieceViews, so it must be at least 1.
	 */
	public void setmColumn(int columns){
		this.columns2 = columns;
	}

    //标识是池图|识图
	private int kgBieshi = 0;
	/**
	 * 0 selects swap-puzzle mode and 1 selects tap-reporting mode. Any nonzero value loads the
	 * second picture set, but onClick and onTouch only handle 0 and 1.
	 */
	public void setLeiBiekg(int kg){
		this.kgBieshi = kg;
	}
	//标识应该是答案的那个图的值是几
	private int nextAnswer;
	/**
	 * The original index plus one that the next tap must hit when checking is on. onClick advances
	 * it after each correct tap until it reaches columns2 * columns2.
	 */
	public void setDaanzhi(int kg){
		this.nextAnswer = kg;
	}
	//标识是识图里使用右边图片时用到的
	private int answerCheckSwitch = 0;
	/**
	 * 0 reports every tapped piece without checking it against nextAnswer.
	 */
	public void setDaanzhiKG(int kg){
		// Any nonzero value turns on the check against nextAnswer.
		this.answerCheckSwitch = kg;
	}

	/**
	 * 自定义监听器回调
	 *
	 */
	public static interface GameListener {
		/**
		 * 选中结果(错误时为113)
		 */
		void onPieceSelected(int pos);
		/**
		 * 完成游戏
		 */
		void onPuzzleComplete();

		/**
		 * 获得奖励
		 */
		void onReward(int score);
	}

	private GameListener listener;

	public void setGamePintuListener(GameListener listener) {
		this.listener = listener;
	}
	/**
	 * Set when onReward fires. restart clears it but reset alone does not, so repeated resets
	 * without restart cannot pay a second reward.
	 */
	private boolean rewarded;
	public PintuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PintuView(Context context) {
		this(context, null);
	}

	/**
	 * 初始化一些尺寸值
	 */
	private void initDimensions() {
		// Converts the 3 dp spacing to pixels, e.g. 9 px on a screen with density 3.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				spacing, getResources().getDisplayMetrics());
		// The smallest of the four paddings, used as a single inset both for tile sizes and for
		// overlay positions.
		contentPadding = min(getPaddingLeft(), getPaddingRight(),
				getPaddingTop(), getPaddingBottom());

	}

	/**
	 * 测量view的宽度和高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();

		// Tiles are built once, on the first measure, because createPieceViews needs the measured
		// width; later measures reuse them.
		if (!initialized) {
			loadPieces();
			createPieceViews();
			initialized = true;

		}

		// On the first pass viewHeight has been replaced by the picture height scaled to the view
		// width, so the view reports that height. Later passes report the measured height.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * 加载图片
	 */
	private void loadPieces() {
		//根据游戏模式：池图0的话执行下边
		if(kgBieshi == 0) {
			//根据当前的选择的图片index进行加载图片
			switch (imageIndex) {
				// Mode 0 pictures. An index outside 0 to 16 leaves sourceBitmap unchanged.
				case 0:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys000);
					break;
				case 1:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt01);
					break;
				case 2:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt02);
					break;
				case 3:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt03);
					break;
				case 4:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt04);
					break;
				case 5:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt05);
					break;
				case 6:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt06);
					break;
				case 7:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt07);
					break;
				case 8:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt08);
					break;
				case 9:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt09);
					break;
				case 10:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt10);
					break;
				case 11:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt11);
					break;
				case 12:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt12);
					break;
				case 13:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt13);
					break;
				case 14:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt14);
					break;
				case 15:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt15);
					break;
				case 16:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pt16);
					break;

			}
		}else{

			//根据当前的选择的图片index进行加载图片
			switch (imageIndex) {
				// Mode 1 pictures, indexes 0 to 36. Index 0 uses the same picture as in mode 0.
				case 0:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys000);
					break;
				case 1:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys221);
					break;
				case 2:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys222);
					break;
				case 3:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys223);
					break;
				case 4:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys224);
					break;
				case 5:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys225);
					break;
				case 6:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys226);
					break;
				case 7:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys227);
					break;
				case 8:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys229);
					break;
				case 9:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys210);
					break;
				case 10:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys211);
					break;
				case 11:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys228);
					break;
				case 12:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys331);
					break;
				case 13:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys332);
					break;
				case 14:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys333);
					break;
				case 15:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys334);
					break;
				case 16:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys335);
					break;
				case 17:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys441);
					break;
				case 18:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys442);
					break;
				case 19:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys443);
					break;
				case 20:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys444);
					break;
				case 21:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys445);
					break;
				case 22:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys446);
					break;
				case 23:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys551);
					break;
				case 24:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys552);
					break;
				case 25:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys553);
					break;
				case 26:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys554);
					break;
				case 27:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys555);
					break;
				case 28:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys661);
					break;
				case 29:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys662);
					break;
				case 30:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys663);
					break;
				case 31:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys664);
					break;
				case 32:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys665);
					break;
				case 33:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys771);
					break;
				case 34:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys772);
					break;
				case 35:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys773);
					break;
				case 36:
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sys774);
					break;

			}
		}

//		原高
		viewHeight = sourceBitmap.getHeight();
//		原宽
		bitmapWidth = sourceBitmap.getWidth();
//		原图片按列数分割成小块
		pieces = BitmapSplitter.splitBitmap(sourceBitmap, columns2);
		// Only the list order changes. Each piece keeps its original index, which createPieceViews
		// writes into the tile's tag.
		Collections.shuffle(pieces);//随机排序
	}

	/**
	 * 创建ImageView用于显示每一小块图片
	 */
	private void createPieceViews() {
//		小图片宽度 = (总宽度 - 内边距*2 - 边距*(列数-1)) / 列数
		pieceWidth =
				(viewWidth - contentPadding * 2 - spacing * (columns2 - 1))
						/ columns2;
		// Scales the picture height to the view width, e.g. a 600 × 900 picture in a
		// 1200-pixel-wide view gives 1800.
		viewHeight = viewHeight * viewWidth / bitmapWidth;//按view宽度缩放原图高度
		// Tiles are square. With width 1080, padding 0, spacing 9 and 3 columns, each tile is
		// (1080 − 18) / 3 = 354 px.
		pieceHeight = pieceWidth;

		// One ImageView per piece, in row-major slot order.
		pieceViews = new ImageView[columns2 * columns2];
		int pos[] = new int[] { 2, 1, 0, 3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20 };
        int pid[] = new int[]{0, 1, 2, 3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
		for (int i = 0; i < pieceViews.length; i++) {
			ImageView piece = new ImageView(getContext());
			piece.setOnClickListener(this);
			piece.setOnTouchListener(this);
			// Slot i shows the i-th piece of the shuffled list, so slot and original index usually
			// differ until the puzzle is solved.
			piece.setImageBitmap(pieces.get(i).getBitmap());
			pieceViews[i] = piece;//把ImageView放到pieceViews里
			// Ids start at 1, and the RIGHT_OF and BELOW rules locate neighbours by these ids. A
			// tag such as "4_7" means slot 4 was given the piece whose original index is 7.
			piece.setId(i + 1);
			// tag为 "当前位置_原始位置"
			piece.setTag(i + "_" + pieces.get(i).getIndex());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					pieceWidth, pieceHeight);

			// 这里的判断主要是确定边距
            //i + 1取余columns2（列）的余数，如果没余数，则是最后一列了，不需要为最后一列添加右边距
            //列数需要为2及其以上
			if ((i + 1) % columns2 != 0) {
//				为每个子view的右边添加了宽度为spacing的空间。所以如果是最后一个图片就没有，否则都会有右侧空间
				lp.rightMargin = spacing;
			}
			// The left neighbour i − 1 always exists here because views are created row by row.
			// The first view of each row stays at the left edge.
			if (i % columns2 != 0) {//非第一列
				// 设置该view位于pieceViews[i - 1]的右边
				lp.addRule(RelativeLayout.RIGHT_OF,
						pieceViews[i - 1].getId());
			}
			// Holds for every slot past the first row, e.g. with 3 columns slot 3 is placed below
			// slot 0.
			if ((i + 1) > columns2) {//非第一行，则添加上边距
				lp.topMargin = spacing;
				// 设置该view位于pieceViews[i - columns2]的下边
				lp.addRule(RelativeLayout.BELOW,
						pieceViews[i - columns2].getId());
			}
			addView(piece, lp);
		}
	}

	/**
	 * 重新开始游戏
	 */
	 public void restart()
	 {
		 // Clears the reward flag first, so the rebuilt puzzle can pay a reward again.
		 rewarded = false;
		 reset();
	 }
    /**
     * 重置游戏
     */
    public void reset() {
        // Removes tiles and the overlay. Dropping the overlay reference makes ensureOverlayLayer
        // create and add a fresh one on the next swap.
        this.removeAllViews();
        overlayLayer = null;
        isAnimating = false;
        firstSelected = secondSelected = null;
        solved = false;
        // Decodes and reshuffles again. createPieceViews reuses viewWidth from the last measure.
        loadPieces();
        createPieceViews();
    }

	/**
	 * 获得最小的内边距值作为contentPadding
	 */
	private int min(int... paddings) {
		// Expects at least one argument.
		int min = paddings[0];
		for (int padding : paddings) {
			min = padding < min ? padding : min;
		}
		return min;
	}

	@Override
	public void onClick(View v) {
		switch (kgBieshi) {
			case 0:
				// isAnimating is set in the animation's start callback and cleared at its end, so
				// taps during a swap are ignored.
				if (isAnimating) {
					return;
				}
				if (firstSelected == v) {//如果第二次选择了和第一次相同的小块图片，即取消选择
					firstSelected.setColorFilter(null);
					firstSelected = null;
				} else if (firstSelected == null) {//当前的小块图片是第一次被选择
					firstSelected = (ImageView) v;
					// Tints the first tile so the player can see it is selected. The tint is
					// cleared on deselect or when the swap starts.
					firstSelected.setColorFilter(Color.parseColor("#77FFB6C1"));
				} else {
					// 第二次选择图片
					secondSelected = (ImageView) v;
//            druation过后，将tag和图片真实交换
					animateSwap();
				}
				break;
			case 1:
                secondSelected = null;
                firstSelected = null;
                if (isAnimating) {
                    return;
                }
                if (firstSelected == v) {//如果第二次选择了和第一次相同的小块图片，即取消选择
                    break;
                } else if (firstSelected == null) {//当前的小块图片是第一次被选择
                    firstSelected = (ImageView) v;
				} else {
					// 第二次选择图片（应该是答案了）
					secondSelected = (ImageView) v;
					firstSelected = null;
				}

				//不需要比对答案时直接回传点击块的值
				if(answerCheckSwitch == 0){
					// Reports the tapped tile's original index plus one, e.g. tag "2_5" reports 6.
					listener.onPieceSelected(getPieceIndex((String) v.getTag()) + 1);//传值(点击块的原始位置) + 1
					break;
				}
				// A tap is correct when the tile's original index plus one equals nextAnswer. With
				// 3 columns the tiles must be tapped in original order 1 to 9, and the ninth
				// correct tap reports completion instead of advancing.
				if (getPieceIndex((String) v.getTag()) + 1 == nextAnswer) {
                    listener.onPieceSelected(getPieceIndex((String) v.getTag()) + 1);//传值(点击块的原始位置) + 1
                    if (nextAnswer == columns2*columns2){
                        listener.onPuzzleComplete();//传值游戏结束
                    }else{
                        nextAnswer++;
                    }
                }else{
					// nextAnswer does not change on a wrong tap, so the same tile is still
					// expected.
					listener.onPieceSelected(113);//传值错误
				}
				break;
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Mode 0 does nothing on touch and leaves all handling to onClick.
		switch (kgBieshi) {
			case 0:
				break;
			case 1:
				// On release the touched tile's tint is cleared and both selections are dropped.
				// firstTouched is kept, so it still decides the colour of the next press.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					secondTouched = (ImageView) v;
					secondTouched.setColorFilter(null);//恢复正常图片
					secondTouched = null;
					secondSelected = null;
					firstSelected = null;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					//第二次选择和第一次相同点中.移除曾经设置过的
					if (firstTouched == v) {
						firstTouched.setColorFilter(null);
						firstTouched = null;
					}
					// Both checks run in order, so pressing firstTouched again clears it and then
					// marks it as first once more with the first colour. Any other tile gets the
					// second colour.
					if (firstTouched == null) {//当前的小块图片是第一次被选择
						firstTouched = (ImageView) v;
						firstTouched.setColorFilter(Color.parseColor("#77FFB6C1"));
					} else {
						secondTouched = (ImageView) v;
						secondTouched.setColorFilter(Color.parseColor("#7700CC00"));
					}

				}
				break;
		}
		// Returning false leaves the event unconsumed, so the same tap still reaches onClick.
		return false;
	}
    /**
     * The tile pressed first in mode 1. It stays set across releases, so later presses on other
     * tiles get the second colour.
     */
    private ImageView firstTouched;
	private ImageView secondTouched;
	private int kgdaanzhi2 = 1;


	/**
	 * 交换图片
	 */
	private void animateSwap() {
		firstSelected.setColorFilter(null);

		ensureOverlayLayer();
		// 交换第一张图片，利用动画实现
		ImageView first = new ImageView(getContext());
		// The first tag part is the slot where this piece was placed at build time. Tags travel
		// with bitmaps in every swap, so pieces.get of that slot is the bitmap this tile currently
		// shows.
		final Bitmap firstBitmap = pieces.get(
				getPosition((String) firstSelected.getTag())).getBitmap();
		first.setImageBitmap(firstBitmap);
		LayoutParams lp = new LayoutParams(pieceWidth, pieceHeight);
		// Subtracting contentPadding converts this view's coordinates to those of the overlay
		// layer, which is placed inside the padding.
		lp.leftMargin = firstSelected.getLeft() - contentPadding;
		lp.topMargin = firstSelected.getTop() - contentPadding;
		first.setLayoutParams(lp);
		overlayLayer.addView(first);
		// 第二张图片
		ImageView second = new ImageView(getContext());
		final Bitmap secondBitmap = pieces
				.get(getPosition((String) secondSelected.getTag()))
				.getBitmap();
		second.setImageBitmap(secondBitmap);
		LayoutParams lp2 = new LayoutParams(pieceWidth, pieceHeight);
		lp2.leftMargin = secondSelected.getLeft() - contentPadding;
		lp2.topMargin = secondSelected.getTop() - contentPadding;
		second.setLayoutParams(lp2);
		overlayLayer.addView(second);
		// 开始动画
		TranslateAnimation firstAnim = new TranslateAnimation(0,
				secondSelected.getLeft() - firstSelected.getLeft(), 0,
				secondSelected.getTop() - firstSelected.getTop());
		// Each copy slides by the offset between the two tiles, e.g. tiles at left 0 and 363 move
		// by +363 and −363 over 300 ms. fillAfter holds them at the end point until the overlay is
		// cleared.
		firstAnim.setDuration(300);
		firstAnim.setFillAfter(true);
		first.startAnimation(firstAnim);

		TranslateAnimation secondAnim = new TranslateAnimation(0, -secondSelected.getLeft()
				+ firstSelected.getLeft(), 0, -secondSelected.getTop()
				+ firstSelected.getTop());
		secondAnim.setDuration(300);
		secondAnim.setFillAfter(true);
		second.startAnimation(secondAnim);

		// Only the first animation has a listener. Both run for the same 300 ms, so its end marks
		// the end of the swap.
		firstAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				firstSelected.setVisibility(View.VISIBLE);
				secondSelected.setVisibility(View.VISIBLE);
				isAnimating = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Both tags are read before either is changed, so each tile receives the other's
				// tag together with its bitmap. This keeps the tag–bitmap pairing that getPosition
				// relies on.
				String firstTag = (String) firstSelected.getTag();
				String secondTag = (String) secondSelected.getTag();

				secondSelected.setImageBitmap(firstBitmap);
				firstSelected.setImageBitmap(secondBitmap);

				firstSelected.setTag(secondTag);
				secondSelected.setTag(firstTag);

				firstSelected.setVisibility(View.VISIBLE);
				secondSelected.setVisibility(View.VISIBLE);
				// Clearing both selections lets the next tap start a new pair.
				firstSelected = secondSelected = null;
				// Removes the two sliding copies and reveals the tiles, which now show the swapped
				// bitmaps.
				overlayLayer.removeAllViews();

				// Runs after the tags are swapped, because the check reads tags only.
				checkSolved();
				isAnimating = false;
			}

		});
	}
	/**
	 * 检查是否已完成拼图
	 */
	private void checkSolved() {
		boolean isSolved = true;
		// The puzzle is solved when every slot i holds the piece with original index i. The loop
		// keeps scanning after a mismatch without changing the result.
		for (int i = 0; i < pieceViews.length; i++) {
			// 得到每一小块的原始位置
			if (getPieceIndex((String) pieceViews[i].getTag()) != i) {
				isSolved = false;
			}
		}

		if (isSolved) {
			solved = true;
			// The reward of 4 is given only when a listener is set, hintCount is 0 and no reward
			// was given yet this round.
			if (listener != null && hintCount == 0 && !rewarded) {
				rewarded = true;
				listener.onReward(4);
			}
        }
	}
	/**
	 * 通过tag获得position
	 */
	public int getPosition(String tag) {
		// "4_7" gives 4, the slot where the piece was first placed.
		return Integer.parseInt(tag.split("_")[0]);
	}

	/**
	 * 通过tag获取原始位置
	 */
	public int getPieceIndex(String tag) {
		// "4_7" gives 7, the piece's original row-major index.
		return Integer.parseInt(tag.split("_")[1]);
	}





	private void ensureOverlayLayer() {
		// Created on the first swap and added as the last child, so it draws above every tile.
		if (overlayLayer == null) {
			overlayLayer = new RelativeLayout(getContext());
			addView(overlayLayer);
		}
	}
	private boolean locked = false;
	// 已用到的提示次数
	private int hintCount;


}
