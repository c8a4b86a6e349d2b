{
 "version": 1,
 "msg": "当前已是最新版本",
 "url": "http://app.example/app/update.apk"
}
