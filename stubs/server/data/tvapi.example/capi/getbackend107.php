{
 "day": "http://app.example/img/day.png",
 "night": "http://app.example/img/night.png",
 "adtop": "http://app.example/img/adtop.png",
 "admenu01": "http://app.example/img/ad01.png",
 "admenu02": "http://app.example/img/ad02.png",
 "admenu03": "http://app.example/img/ad03.png",
 "admenu04": "http://app.example/img/ad04.png",
 "admenu05": "http://app.example/img/ad05.png",
 "admenu06": "http://app.example/img/ad06.png",
 "admenu07": "http://app.example/img/ad07.png",
 "admenu09": "http://app.example/img/ad09.png",
 "admenu10": "http://app.example/img/ad10.png",
 "admenu11": "http://app.example/img/ad11.png",
 "admenu12": "http://app.example/img/ad12.png",
 "admenu13": "http://app.example/img/ad13.png",
 "judge_bg": "http://app.example/img/judge_bg.png"
}
