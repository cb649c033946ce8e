java -jar jpixdb.jar
