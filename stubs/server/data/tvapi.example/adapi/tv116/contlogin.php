{
 "data": [
  {
   "title": "每日签到",
   "gold": "10"
  }
 ]
}
