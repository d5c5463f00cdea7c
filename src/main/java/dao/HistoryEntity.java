/*
 * Converts history records between the app's History model and the Room row kept in the "history"
 * table. The History constructor copies every field in, toHistory copies them back out, and
 * HistoryDao's query fills the no-argument constructor from a cursor, row by row.
 */
package dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cyveria.qrcode.model.History;

/**
 * One row of the "history" table. The columns copy History one to one; id 0 means not stored yet,
 * and the insert gives the row its id.
 */
@Entity(tableName = "history")
public final class HistoryEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String rawText;
    public int resultType;
    public int resultSecondType;
    public String format;
    public String name;
    public String display;
    public String details;
    public int historyType;
    public int favType;
    public long time;

    public HistoryEntity() {
    }

    /**
     * Copies the History's id too, so an entity made from an already stored History keeps its row
     * id for update, delete or replace.
     */
    public HistoryEntity(History history) {
        this.id = history.getId();
        this.rawText = history.getRawText();
        this.resultType = history.getResultType();
        this.resultSecondType = history.getResultSecondType();
        this.format = history.getFormat();
        this.name = history.getName();
        this.display = history.getDisplay();
        this.details = history.getDetails();
        this.historyType = history.getHistoryType();
        this.favType = history.getFavType();
        this.time = history.getTime();
    }

    public History toHistory() {
        History history = new History();
        history.setId(id);
        history.setRawText(rawText);
        history.setResultType(resultType);
        history.setResultSecondType(resultSecondType);
        history.setFormat(format);
        history.setName(name);
        history.setDisplay(display);
        history.setDetails(details);
        history.setHistoryType(historyType);
        history.setFavType(favType);
        history.setTime(time);
        return history;
    }
}
