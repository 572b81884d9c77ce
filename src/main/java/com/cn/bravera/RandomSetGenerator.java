/*
 * Builds one multiple-choice number question. An init method puts the correct value in tempTm, and
 * for some cases splits it into the operands partOne and partTwo. computeAnswers then fills
 * results with that value plus three distinct distractors drawn from s0..e0-1. results[0] always
 * holds the correct value, and results[1..4] hold it and the distractors in an order shuffled by
 * newSort. Each init call overwrites results, so the public fields describe only the latest
 * question.
 */
package com.cn.bravera;

public class RandomSetGenerator {

	
	
	public int partOne;
	public int partTwo;
	public int mode;
	public int startValue;			//下次出题的起始值
	
	private int tempTm;				//本次生成的题目值
	private int rsSize;				//答案数组大小
	private int result;				//正确答案
	private int resultTemp;			//正确答案
	private int reslut2;			//候选答案
	private int reslut3;			//候选答案
	private int reslut4;			//候选答案

	
	private int dx;					//随机变量(待删除值的下标)
	private int sxfor;					//随机变量(待删除值的下标)
	private int sxwhile;					//随机变量(待删除值的下标)

	
	private int rss[];				//所有结果数组
	private int tempa[];			//临时保存数组
	private int tempb[];			//临时保存数组
	private int nin;				//数组计数器
	
	/**
	 * Index 0 is the correct value; indices 1 to 4 are the four choices in display order.
	 */
	public int[] results = new int[5];
	
	private int[] tempList = new int[5];
	private int[] numList = new int[5];		
	private int[] numMap = new int[5];
	
	private int temp;
	private int s;
	private int e;					//范围大小
	

	
	
	/**
	 * Picks the correct value. With t 0 it steps up from ss and wraps to s0 once ss reaches e0
	 * (s0=0, e0=5: ss 2 gives 3, ss 5 gives 0). With t 1 it steps down and wraps to e0 once ss is
	 * at or below s0. Any other t draws uniformly from s0..e0-1. startValue keeps the pick for the
	 * next call.
	 */
	public void initRange(int t, int s0, int e0, int ss) {
		e = e0 - s0;
		switch ((t == 0 ? 0 : (t == 1 ? 1 : 2))) {
		case 0:
			tempTm = (ss >= e0 ? s0 - 1 : ss) + 1;
			partOne = tempTm;
			partTwo = tempTm;
			mode = 0;
			startValue = tempTm;
			break;
		case 1:
			tempTm = (ss <= s0 ? e0 + 1 : ss) - 1;
			partTwo = tempTm;
			partOne = tempTm;
			mode = 1;
			startValue = tempTm;
			break;
		case 2:
			tempTm = (int) (Math.random() * e - (1) + 1) + s0;
			partOne = tempTm;
			partTwo = tempTm;
			mode = 2;
			startValue = tempTm;
			break;
		}
		computeAnswers(s0, e0);
	}

	/**
	 * Case 0 makes an addition: tempTm in s0+1..e0 is split so that partOne+partTwo equals tempTm.
	 * Case 1 makes a subtraction with partOne-partTwo equal to tempTm. startValue is left
	 * untouched.
	 */
	public void initRandomRange(int t,int s0, int e0) {
		e = e0 - s0;
		switch ((t == 0 ? 0 : (t == 1 ? 1 : (int) (Math.random() * 2)))) {
		case 0:
			tempTm = (int) (Math.random() * e + (1)) + s0;
			partOne = (int) (Math.random() * (tempTm - 1) + (1));
			partTwo = tempTm - partOne;
			mode = 0;
			break;
		case 1:
			tempTm = (int) (Math.random() * e - (1) + 1) + s0;
			partTwo = (int) (Math.random() * (e0 - tempTm - 1) + (1));
			partOne = tempTm + partTwo;
			mode = 1;
			break;
		}
		computeAnswers(s0, e0);
	}

	/**
	 * Each pass removes one randomly indexed candidate and compacts the rest, so the distractors
	 * are distinct. For example, s0=0, e0=5 and result 3 leave [0,1,2,4]; picks at indices 1, 2, 0
	 * then give 1, 4, 0. Negative values serve as removal marks, so the range must be
	 * non-negative. A pass over an empty pool leaves its candidate at its previous value.
	 */
	public void computeAnswers(int s0, int e0) {
		result = tempTm;
		results[0] = result;// the tempTm is the correct answer
		rsSize = e0 - s0;
		rss = new int[rsSize];
		tempa = new int[rsSize];
		tempb = new int[rsSize];
		for (int i = 0; i < rsSize; i++) {
			rss[i] = s0 + i;
		}
		int newsize;
		////////////1///////////////////////////////////////////////////
		newsize = 0;
		for (int i = 0; i < rsSize; i++) {
			if (rss[i] == result) {
				resultTemp = result;
				rss[i] = -1;
			}
			if (rss[i] >= 0) {
				tempa[newsize] = rss[i];
				newsize++;
			}
			resultTemp = result;
		}
		for (int j = 0; j < rsSize; j++) {
			rss[j] = tempa[j];
			tempa[j] = 0;
		}
		dx = (int) (Math.random() * (newsize));
		/////////////2/////////////////////////////////////////////////
		nin = 0;
		for (int i = 0; i < newsize; i++) {
			if (i == dx) {
				reslut2 = rss[i];
				rss[i] = -1;
			}
			if (rss[i] >= 0) {
				tempa[nin] = rss[i];
				nin++;
			}
		}
		for (int j = 0; j < rsSize; j++) {
			rss[j] = tempa[j];
			tempa[j] = 0;
		}
		sxfor = (int) (Math.random() * (nin));
		///////////////3///////////////////////////////////////////////
		newsize = 0;
		for (int i = 0; i < nin; i++) {
			if (i == sxfor) {
				reslut3 = rss[i];
				rss[i] = -1;
			}
			if (rss[i] >= 0) {
				tempa[newsize] = rss[i];
				newsize++;
			}
		}
		for (int j = 0; j < rsSize; j++) {
			rss[j] = tempa[j];
			tempa[j] = 0;
		}
		sxwhile = (int) (Math.random() * (newsize));
		///////////////4///////////////////////////////////////////////
		nin = 0;
		for (int i = 0; i < newsize; i++) {
			if (i == sxwhile) {
				reslut4 = rss[i];
				rss[i] = -1;
			}
			if (rss[i] >= 0) {
				tempa[nin] = rss[i];
				nin++;
			}
		}
		newSort();
		results[numList[1]] = resultTemp;
		results[numList[2]] = reslut2;
		results[numList[3]] = reslut3;
		results[numList[4]] = reslut4;

	}

	/**
	 * Draws 1..4 without replacement into numList[1..4]. Each round picks from the first 5-i live
	 * entries of numMap and compacts the rest forward; stale copies past that point are never
	 * chosen.
	 */
	private void newSort() {
		numMap[1] = 1;
		numMap[2] = 2;
		numMap[3] = 3;
		numMap[4] = 4;
		for (int i = 1; i <= 4; i++) {
			for (int j = 1; j <= 4; j++) {
				tempList[j] = numMap[j];
			}
			temp = (int) (Math.random() * (5 - i) + (1));
			numList[i] = tempList[temp];
			tempList[temp] = 0;
			int k = 1;
			for (int j = 1; j <= 4; j++) {
				if (tempList[j] != 0) {
					numMap[k] = tempList[j];
					k += 1;
				}
			}
		}
	}

	public void initFixed(int t, int s0, int e0, int ss) {//分解题目
		e = e0 - s0;
		switch ((t == 0 ? 0 : (t == 1 ? 1 : (int) (Math.random() * 2)))) {
		case 0:
			tempTm = ss;
			partOne = (int) (Math.random() * (tempTm - 1) + (1));
			partTwo = tempTm - partOne;
			mode = 0;
			break;
		case 1:
			tempTm = ss;
			partTwo = (int) (Math.random() * (e0 - tempTm - 1) + (1));
			partOne = tempTm + partTwo;
			mode = 1;
			break;

		}
		computeAnswers(s0, e0);
	}

	/**
	 * Returns a 1-based random permutation of 1..n in slots 1..n of a 100-slot array, so n must
	 * stay below 100. The value 250 marks an entry already drawn.
	 */
	public int[] randomPermutation(int n) {
		
		int[] poker = new int[100];			// 用于存放1~n
		int[] pokerout = new int[100];		// 存储生成的随机排列
		int[] pokertemp = new int[100];
		int i, j, k, r;
		for (i = 1; i <= n; i++) {
			poker[i] = i;
		}
		r = 0;
		for (k = 1; k <= n; k++) {
			j = (int) (Math.random() * (n + 1 - k) + (1));
			r += 1;
			pokerout[r] = poker[j];
			poker[j] = 250;
			int m = 0;
			for (int j2 = 1; j2 <= n; j2++) {
				if (poker[j2] != 250) {
					m += 1;
					pokertemp[m] = poker[j2];
				}
			}
			for (int j2 = 1; j2 <= n; j2++) {
				poker[j2] = pokertemp[j2];
			}
		}

		return pokerout;
	}

}
