package unnamed

import com.google.gson.reflect.TypeToken
import com.branevan.game.commongamenew.drama.data.DramaRecordItem

class DramaRecordListType : TypeToken<List<DramaRecordItem>>() {
}
