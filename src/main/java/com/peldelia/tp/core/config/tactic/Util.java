/*
 * Static checks that decide whether an address falls inside a configured IP range, whether today
 * is one of a list of weekdays, and whether the current moment lies between a start and an end
 * timestamp. checkIP splits addresses into numeric parts with splitIP and compares them part by
 * part. checkDate parses two timestamps into fields and hands them to compareCurDate, which sets
 * only the fields the start specifies onto copies of the current time and ends with the inclusive
 * range test in compareLong.
 */
package com.peldelia.tp.core.config.tactic;

import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * 当前的时间是否在范围内  Day:1-7,Minutes:12:18
 * 开始、结束、当前时间如果都属于同一天，则计算规则为：小时-分钟的数值来计算
 */
public class Util {
	
	/**
	 * Start hour 12 selects the hour branch, giving today 12:12:00 as start and today 00:17:00 as
	 * end. No moment is both after the first and before the second, so this prints false.
	 */
	public static void main(String[] args){
		System.out.println(checkDate("0000-00-00 12:12:00","0000-00-00 00:17:00"));
	}
	
	/**
	 * 判断IP是否再允许范围内（IP,StartIP,EndIP）
	 * @param ip	
	 * @param startIP
	 * @param endIP
	 * @return
	 */
	public static boolean checkIP(String ip,String startIP,String endIP){
		boolean result = true;
		boolean check = false;
		// The address is split before any case is chosen, so a non-numeric part in ip throws
		// NumberFormatException even in the equality-only cases.
		int[] source = splitIP(ip); //源IP的ip信息
		
		int[] start = null;
		int[] end = null;
		//判断要不要比较startIP,后判断要不要比较endIP
		if(startIP==null || startIP.equals("")){//情况1：没有定义startIP
			//只要判断ip是否和endIP相等即可
			return ip.equals(endIP) ;
		}
		else{//需要判断和start的大小
			// startIP is split before endIP is checked, so a malformed start address throws even
			// when only equality with startIP is tested.
			start = splitIP(startIP);
			if(endIP==null || endIP.equals("")){//情况2：没有定义endIP
				//只判断IP是否和startIP相等
				return ip.equals(startIP);
			}
			else{ //情况3：既要判断IP和startIP的大小，也要判断和endIP的大小
				check = true;
				end = splitIP(endIP);
				// Iterates over the parts of ip, so start and end need at least as many parts as
				// ip.
				// A start address above its end address rejects the address whatever ip is.
				if(compareParts(start, end, source.length) > 0){//起始地址比结束地址大，太诡异
					System.out.println("错误：地址段设置有误，开始小于结束!!");
					result = false;
				}
				else if(compareParts(start, source, source.length) > 0 || compareParts(source, end, source.length) > 0){
					result = false;
				}
				return result;
			}
		}
	}
	private static int compareParts(int[] a, int[] b, int n){
		for(int i=0;i<n;i++){
			if(a[i] != b[i]){
				return a[i] < b[i] ? -1 : 1;
			}
		}
		return 0;
	}
	/**
	 * 分割IP地址
	 * @param IPAddress
	 * @return
	 */
	public static int[] splitIP(String IPAddress){
		int[] result = null;
		int i=0;
		// StringTokenizer skips empty tokens, so consecutive dots yield fewer parts rather than a
		// zero. Each part must parse as an int.
		StringTokenizer st=new StringTokenizer(IPAddress,".");
		result = new int[st.countTokens()];
		while(st.hasMoreElements()){
			result[i] = Integer.parseInt(st.nextToken());
			i++;
		}
		return result;
	}
	
	/**
	 * 判断今天是星期几是否在days（逗号分隔，1-7）中
	 * @param days
	 * @return
	 */
	public static boolean checkWeek(String days){
		boolean in = false;
		int curDayOfWeek = getDayOfWeek();//本周内的第几天
		// Tokens are parsed as they are, so a list with spaces such as 1, 2 makes parseInt throw.
		// An empty string gives no tokens and false.
		StringTokenizer st=new StringTokenizer(days,",");
		
		while(st.hasMoreElements()){
			int result = Integer.parseInt(st.nextToken());
			if(result == curDayOfWeek){
				in = true;
				break;
			}
		}
		return in;
	}
	/**
	 * 得到当前天在本周内的第几天
	 * @return
	 */
	public static int getDayOfWeek(){
		Calendar calendar=Calendar.getInstance();
		// Calendar counts Sunday as 1 through Saturday as 7. Subtracting one and mapping 0 to 7
		// gives Monday 1 through Sunday 7.
		int dayOfWeek=calendar.get(Calendar.DAY_OF_WEEK)-1;
		dayOfWeek=(dayOfWeek==0)?7:dayOfWeek;
		return dayOfWeek;
	}
	
	// "2011-09-04 12:12:00","2011-9-4 00:17:00"
	public static boolean checkDate(String start,String end){
		boolean in = false;
		//得到开始年月日
		StringTokenizer st=new StringTokenizer(start," ");
		// Each timestamp needs a date and a time separated by a space, with three dash-separated
		// and three colon-separated numbers. Fewer tokens throw NoSuchElementException. A zero
		// field means unspecified for compareCurDate.
		String day = st.nextToken();
		String time = st.nextToken();
		
		st = new StringTokenizer(day,"-");
		int startYear = String2Int(st.nextToken());
		int startMonth = String2Int(st.nextToken());
		int startDay = String2Int(st.nextToken());
		
		st = new StringTokenizer(time,":");
		int startHour = String2Int(st.nextToken());
		int startMinute = String2Int(st.nextToken());
		int startSecond = String2Int(st.nextToken());
		
		//得到结束年月日
		st=new StringTokenizer(end," ");
		day = st.nextToken();
		time = st.nextToken();
		
		st = new StringTokenizer(day,"-");
		int endYear = String2Int(st.nextToken());
		int endMonth = String2Int(st.nextToken());
		int endDay = String2Int(st.nextToken());
		
		st = new StringTokenizer(time,":");
		int endHour = String2Int(st.nextToken());
		int endMinute = String2Int(st.nextToken());
		int endSecond = String2Int(st.nextToken());
		
		in = compareCurDate(startYear, startMonth, startDay, startHour,
				startMinute, startSecond, endYear, endMonth, endDay, endHour,
				endMinute, endSecond);
		return in;
	}
	public static boolean compareCurDate(int startYear,int startMonth,int startDay,int startHour,
			int startMinute,int startSecond,int endYear,int endMonth,int endDay,int endHour,
			int endMinute,int endSecond){
		boolean result = false;
		//特殊处理：只判断秒/分/时/天  计算方式
		Calendar calCur = Calendar.getInstance();
		// Both bounds start as copies of now, so every field not set below keeps its current
		// value, milliseconds included. If every start field is zero nothing is set, start and end
		// equal now, and the result is true.
		Calendar calStart = (Calendar)calCur.clone();
		Calendar calEnd = (Calendar)calCur.clone();
		// Precision comes from the start values, with a non-zero end hour also counting as the hour:
		// the first non-zero field from year downward decides which fields are set, and the end gets
		// the same fields.
		if(startYear==0){
			//判断精确到月
			if(startMonth==0){
				//判断精确到天
				if(startDay ==0){
					//判断精确到小时
					if(startHour==0 && endHour==0){
						//判断精确到分钟
						if(startMinute==0){
							//判断精确到秒
							if(startSecond==0){
								//不判断
							}else{
								//精确到秒
								calStart.set(Calendar.SECOND, startSecond);
								calEnd.set(Calendar.SECOND, endSecond);
							}
						}else{
							//精确到分钟
							calStart.set(Calendar.MINUTE, startMinute);
							calStart.set(Calendar.SECOND, startSecond);
							
							calEnd.set(Calendar.MINUTE, endMinute);
							calEnd.set(Calendar.SECOND, endSecond);
						}
					}else{
						//精确到小时
						calStart.set(Calendar.HOUR_OF_DAY, startHour);
						calStart.set(Calendar.MINUTE, startMinute);
						calStart.set(Calendar.SECOND, startSecond);
						
						calEnd.set(Calendar.HOUR_OF_DAY, endHour);
						calEnd.set(Calendar.MINUTE, endMinute);
						calEnd.set(Calendar.SECOND, endSecond);
					}
				}else{
					//精确到天
					calStart.set(Calendar.DATE, startDay);
					calStart.set(Calendar.HOUR_OF_DAY, startHour);
					calStart.set(Calendar.MINUTE, startMinute);
					calStart.set(Calendar.SECOND, startSecond);
					
					calEnd.set(Calendar.DATE, endDay);
					calEnd.set(Calendar.HOUR_OF_DAY, endHour);
					calEnd.set(Calendar.MINUTE, endMinute);
					calEnd.set(Calendar.SECOND, endSecond);
				}
			}else{
				//精确到月
				calStart.set(Calendar.MONTH, startMonth-1);
				calStart.set(Calendar.DATE, startDay);
				calStart.set(Calendar.HOUR_OF_DAY, startHour);
				calStart.set(Calendar.MINUTE, startMinute);
				calStart.set(Calendar.SECOND, startSecond);
				
				calEnd.set(Calendar.MONTH, endMonth-1);
				calEnd.set(Calendar.DATE, endDay);
				calEnd.set(Calendar.HOUR_OF_DAY, endHour);
				calEnd.set(Calendar.MINUTE, endMinute);
				calEnd.set(Calendar.SECOND, endSecond);
			}
		}else{
			//精确到年
			calStart.set(Calendar.YEAR, startYear);
			// Calendar months start at 0, hence the minus one. The default lenient Calendar rolls
			// a month of 0 back into December of the previous year.
			calStart.set(Calendar.MONTH, startMonth-1);
			calStart.set(Calendar.DATE, startDay);
			calStart.set(Calendar.HOUR_OF_DAY, startHour);
			calStart.set(Calendar.MINUTE, startMinute);
			calStart.set(Calendar.SECOND, startSecond);
			
			calEnd.set(Calendar.YEAR, endYear);
			calEnd.set(Calendar.MONTH, endMonth-1);
			calEnd.set(Calendar.DATE, endDay);
			calEnd.set(Calendar.HOUR_OF_DAY, endHour);
			calEnd.set(Calendar.MINUTE, endMinute);
			calEnd.set(Calendar.SECOND, endSecond);
		}
		
		//计算当前时间是否在开始和结束之间
		result = compareLong(calCur.getTimeInMillis(),calStart.getTimeInMillis(),calEnd.getTimeInMillis());
		return result;
	}
	
	//判断SourceTime在startTime和endTime之间
	public static boolean compareLong(long SourceTime,long startTime,long endTime){
		// Both bounds are inclusive, so a time equal to start or to end counts as inside.
		boolean result = false;
		if(SourceTime >= startTime){
			if(SourceTime <= endTime){
				result = true;
			}
		}
		return result;
	}
	
	//将字符串转化为int
	public static int String2Int(String number){
		return Integer.parseInt(number);
	}
}
