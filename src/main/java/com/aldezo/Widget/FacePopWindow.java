/*
 * Shows a bottom popup of face tags spread over three swipeable pages, and edits a caller-supplied
 * EditText when its delete button is pressed. The constructor inflates the pager layout and wires
 * the delete button, the three radio buttons and the ViewPager. The adapter then builds each page
 * on demand through CreateButtons. Tapping a face button only hands the button to the listener
 * passed in, which can read the button's tag Bundle; inserting text is left to that listener.
 * SetEditText must be called before the delete button is used, since the delete handler reads
 * internalEdit.
 */
package com.aldezo.Widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;

public class FacePopWindow extends PopupWindow
{
	EditText internalEdit;
	ImageButtonPlus imvBtnDelFace;
	View.OnClickListener OnClick;
	Context ctx;
	View MainView;
	ViewPager vwPager;
	
	RadioButton[] PageSelectButton;
	RadioGroup btnGroupPanel;
	
	/**
	 * The list holds 84 tags, split into three pages of 28. Entry n, counting from 1, is paired
	 * with the drawable face_n, so the order here must match the drawable numbering.
	 */
	public static String[] faceList = {"[嘻嘻]","[哈哈]","[喜欢]","[晕]","[泪]",
		"[馋嘴]","[抓狂]","[哼]","[可爱]","[怒]",
		"[汗]","[微笑]","[睡觉]","[钱]","[偷笑]",
		"[酷]","[衰]","[吃惊]","[怒骂]","[鄙视]",
		"[挖鼻屎]","[色]","[鼓掌]","[悲伤]","[思考]",
		"[生病]","[亲亲]","[抱抱]","[白眼]","[右哼哼]",
		"[左哼哼]","[嘘]","[委屈]","[哈欠]","[敲打]",
		"[疑问]","[挤眼]","[害羞]","[快哭了]","[拜拜]",
		"[黑线]","[强]","[弱]","[给力]","[浮云]","[围观]",
		"[威武]","[相机]","[汽车]","[飞机]","[爱心]","[奥特曼]","[兔子]","[熊猫]",
		"[不要]","[ok]","[赞]","[勾引]","[耶]","[爱你]","[拳头]","[差劲]",
		"[握手]","[玫瑰]","[心]","[伤心]","[猪头]","[咖啡]","[麦克风]",
		"[月亮]","[太阳]","[啤酒]","[萌]","[礼物]","[互粉]","[钟]","[自行车]","[蛋糕]","[围巾]",
		"[手套]","[雪花]","[雪人]","[帽子]","[树叶]"};
	
	/**
	 * Builds pages lazily: instantiateItem inflates a fresh face layout and fills it for that
	 * position, and destroyItem removes it again. Returning POSITION_NONE makes the pager rebuild
	 * every page whenever the data set is reported changed.
	 */
	PagerAdapter pagerAdapter = new PagerAdapter(){

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public int getCount() 
		{
			// Fixed at three to match the three radio buttons and the 28-per-page split of
			// faceList.
			return 3;
		}

		@Override
		public void destroyItem(View container, int position, Object object) 
		{
			View view = (View)object;
			((ViewPager) container).removeView(view);		
		}

		@Override
		public int getItemPosition(Object object) 
		{
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) 
		{
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View MainPagerView = inflater.inflate(R.layout.face, null);	
			FrameLayout ly = (FrameLayout)MainPagerView.findViewById(R.id.ViewContainer);
			CreateButtons(ly,position);
			((ViewPager)container).addView(MainPagerView);
			return MainPagerView;
		}

		@Override
		public void finishUpdate(View container) 
		{
			
		}

		@Override
		public Parcelable saveState() 
		{
			return null;
		}

		@Override
		public void startUpdate(View container) 
		{
			
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) 
		{
			
		}	
	};
	
	public FacePopWindow(Activity context,View.OnClickListener OnClickListner)
	{
		super(context);
		OnClick = OnClickListner;
		ctx = context;
		
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainView = inflater.inflate(R.layout.facepager, null);
        imvBtnDelFace = (ImageButtonPlus) MainView.findViewById(R.id.imvBtnDelFace);
        
        imvBtnDelFace.setOnClickListener(new View.OnClickListener()
        {		
			@Override
			public void onClick(View view) 
			{
				// Only the selection start is used; when it is 0, or -1 with no selection, nothing
				// is deleted.
				int sCursorIndex = internalEdit.getSelectionStart();
				if(sCursorIndex > 0)
				{
					String EditContent = internalEdit.getText().toString();	
					boolean bDelete = false;
					String sub1 = EditContent.substring(0,sCursorIndex);
					String sub2 = EditContent.substring(sCursorIndex);			
					// Remove a whole face tag if the cursor is right after one
					for(int i=0;i<faceList.length;i++)
					{
						if(sub1.endsWith(faceList[i]))
						{				
							sub1 = sub1.substring(0, sub1.length()-faceList[i].length());
							internalEdit.setText(sub1+sub2);
							// Example: text "ab[哈哈]" with the cursor at 6 becomes "ab" with the
							// cursor at 2, because the tag is 4 characters long.
							internalEdit.setSelection(sCursorIndex-faceList[i].length());
							bDelete = true;
							break;
						}
					}		
					// With no tag ending at the cursor, a single character before it is removed
					// instead.
					if(!bDelete)
					{
						sub1 = EditContent.substring(0, sub1.length()-1);
						internalEdit.setText(sub1+sub2);
						internalEdit.setSelection(sCursorIndex-1);				
					}	
				}
			}
		});
        
        btnGroupPanel = (RadioGroup)MainView.findViewById(R.id.btnGroupPanel);
        setContentView(MainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        setAnimationStyle(R.style.AnimBottom);
         
        // Assumes the radio group has at least three children, one per page, in page order.
        PageSelectButton = new RadioButton[3];
        for(int i=0;i<PageSelectButton.length;i++)
        {
        	PageSelectButton[i] = (RadioButton)btnGroupPanel.getChildAt(i);
        }
		
        vwPager = (ViewPager)MainView.findViewById(R.id.FacePager);
        vwPager.setAdapter(pagerAdapter);
        vwPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
			@Override
			public void onPageScrollStateChanged(int state) 
			{
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
			{
				
			}

			@Override
			public void onPageSelected(int position) 
			{
				// Keeps the page indicator in step with swipes; pager positions 0 to 2 index this
				// array directly.
				PageSelectButton[position].setChecked(true);
			}        	
        });
        
        // Checks the first page's button because the pager starts on page 0.
        PageSelectButton[0].setChecked(true);
	}
	
	/**
	 * Holds the last height read by SoftKeybordHeight; the runnable posted there may overwrite it
	 * later.
	 */
	int height = 0;
	
	public int SoftKeybordHeight()
	{
		// The result is the popup's height in pixels as laid out now. The runnable runs after this
		// method returns and stores the height again.
		MainView.post(new Runnable()	
		{
			  public void run() 
			  {
				  height = MainView.getHeight();
				  BoboUtility.px2dip(ctx, height);
			  }
		});
	  // Before the popup has been laid out, this reads 0.
	  height = MainView.getHeight();
	  return height;
	}
	
	public void  SetEditText(EditText EditWidget)
	{
		internalEdit = EditWidget;
	}
		
	private void CreateButtons(FrameLayout ly,int pageIndex)
	{
		// With seven columns, each cell is a square one seventh of the screen width, so 28 faces
		// fill four rows.
		int iColoum = 7;
		
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Example: a 1080-pixel-wide screen gives 154-pixel cells, and integer division drops the
		// remainder.
		int iConWidth = dm.widthPixels/iColoum;
	
		int iConHeight = iConWidth;
		
		// Each page holds 28 faces: page 1 starts at face 29 and page 2 ends at face 84.
		int iStartIndex = (faceList.length/3)*pageIndex;

		if(iStartIndex<0)iStartIndex = 0;
		
		String[] newFaceList = new String[faceList.length/3];			
		// Copies this page's 28 tags; page 2 copies entries 56 to 83, which ends the list.
		System.arraycopy(faceList, iStartIndex, newFaceList, 0, newFaceList.length);		
			
		for(int i=0;i<newFaceList.length;i++)
		{	
			// Cell i sits at column i%7 and row i/7. For i = 9 with 154-pixel cells, that gives
			// left 308 and top 154.
			int iLeftMargin;
			if(i%iColoum==0)
			{
				iLeftMargin = 0;
			}
			else
			{
				iLeftMargin = i%iColoum*iConWidth;
			}
			int iTopMargin = (i/iColoum)*iConWidth;
			ImageButtonPlus imv = new ImageButtonPlus(ctx);
			imv.setBackgroundColor(Color.TRANSPARENT);
			// Every button hands taps to the constructor's listener, with the button itself as the
			// view.
			imv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) 
				{
					OnClick.onClick(view);
				}						
			});
							
			imv.setScaleType(ImageView.ScaleType.CENTER);
			
			FrameLayout.LayoutParams TopAdParams = new FrameLayout.LayoutParams(iConWidth,iConHeight);
			TopAdParams.leftMargin = iLeftMargin;
			TopAdParams.topMargin = iTopMargin;
			TopAdParams.gravity = Gravity.LEFT|Gravity.TOP;			
			imv.setLayoutParams(TopAdParams);	
			// Drawable numbering is 1-based and runs across all pages, so cell i on page p uses
			// face_(28p+i+1).
			String faceFile = String.format("face_%d", (iStartIndex+i+1));	
	
			int imgid = ctx.getResources().getIdentifier(faceFile, "drawable", ctx.getPackageName());
			// The tag lets the shared listener tell which face was tapped: "resid" holds the
			// drawable id and "facename" holds the tag text.
			Bundle mBundle = new Bundle();
			mBundle.putInt("resid", imgid);
			mBundle.putString("facename", newFaceList[i]);							
			imv.setTag(mBundle);						
			imv.setImageResource(imgid);	
			ly.addView(imv);							
		}
		
		ViewGroup.LayoutParams params = vwPager.getLayoutParams();
        // Four rows of square cells set the pager height. This runs for every page built and gives
        // the same result each time.
        params.height = iConWidth*4;
        vwPager.setLayoutParams(params);       
	}
}
