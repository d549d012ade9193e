<!-- Made by hand for the local host: a card's edit page, whose wiki text CardScraper.parseCardDetail reads (the host serves it for every title). -->
<html><body>
<textarea id="wpTextbox1">{{TCGCardInfobox|cardname=Sample card|type=Item|jname=サンプル|caption=Illus. [[Sample Artist]]|set=Sample Set}}</textarea>
</body></html>
