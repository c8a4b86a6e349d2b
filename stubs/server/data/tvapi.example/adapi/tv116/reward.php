{
 "result": 1,
 "gold": 10
}
