{
 "news": [
  {
   "name": "本台新闻：城区新增三处便民停车场",
   "id": "1",
   "type": "0",
   "url": "http://app.example/news/1.html"
  },
  {
   "name": "视频：周末文艺晚会精彩回顾",
   "id": "2",
   "type": "1",
   "url": "http://app.example/video/2.mp4"
  }
 ],
 "info": "欢迎收看本台节目！每晚八点摇一摇，赢取金币和精美礼品。",
 "usercoin": 0,
 "sysmsg": 0,
 "activityflag": 1,
 "guamsg": 0
}
